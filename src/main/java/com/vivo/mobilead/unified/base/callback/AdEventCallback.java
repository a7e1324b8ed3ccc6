package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

/**
 * The result of preparing one ad's material ({@code AdBidLoader}).
 */
public interface AdEventCallback {

    void onAdLoaded(AdInfo adInfo);

    void onAdError(AdError adError);
}
