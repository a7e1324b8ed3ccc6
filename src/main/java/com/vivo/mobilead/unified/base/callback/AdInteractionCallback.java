package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** Clicks on a banner: on the ad itself, on its button (alt), and the close notice. */
public interface AdInteractionCallback {
    void onClick(View view, AdInfo adInfo, AdClickInfo clickInfo);

    void onAltClick(View view, AdInfo adInfo, AdClickInfo clickInfo);

    void onNotify();
}
