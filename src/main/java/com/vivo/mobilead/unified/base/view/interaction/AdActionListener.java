package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Told of an interaction (shake, slide, touch) that counts as a click on the ad. */
public interface AdActionListener {
    void onAdClick(AdClickInfo clickInfo);

    void onAdTouch(View view, AdClickInfo clickInfo);
}
