package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** Told of a click on an ad. */
public interface AdClickCallback {
    void onAdClick(AdClickInfo clickInfo);
}
