package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.internal.config.AdSourceType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;

/**
 * The interstitial source served by the Kuaishou ad SDK, which NetworkUtil starts. The SDK here is a stand-in
 * with no interstitial to give: the source answers its loader with no fill.
 */
public class KsInterstitialAd extends InterstitialAdBase {

    private boolean adLoaded;

    public KsInterstitialAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void loadAd(int loadType, AdInfo adInfo, long timeout) {
        status = loadType;
        if (adInfo != null) {
            adLoaded = true;
            currentAd = adInfo;
            biddingInfo.bind(adInfo, adParams.getSourceAppend());
        }
        notifyFailed(new AdLoadParams().setAdCount(AdSourceType.KS).setWidth(402130).setCacheEnabled(false));
    }

    @Override
    public int getPrice() {
        return adLoaded ? super.getPrice() : -3003;
    }
}
