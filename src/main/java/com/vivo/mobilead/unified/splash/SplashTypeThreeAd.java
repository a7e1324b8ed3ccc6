package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.SdkInitHelper;

/**
 * The third splash source, served through the third-party SDK that {@link SdkInitHelper} starts. That SDK
 * is a stand-in that offers no splash: the source answers its loader with no fill.
 */
public class SplashTypeThreeAd extends SplashAd {

    public SplashTypeThreeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void requestAd() {
        loadSplashAd(null);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo, long loadTime) {
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            notifyNoFill();
            return;
        }
        adLoaded = true;
        currentAd = adInfo;
        biddingInfo.bind(adInfo, adParams.getSourceAppend());
        loadSplashAd(adInfo.getPlayConfig().getAdm());
    }

    @Override
    public int getPrice() {
        return adLoaded ? super.getPrice() : -3002;
    }

    public void loadSplashAd(String bid) {
        notifyNoFill();
    }

    private void notifyNoFill() {
        dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.timeout).setWidth(402116)
                .setCacheEnabled(false));
    }
}
