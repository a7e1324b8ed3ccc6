package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdLoadParams;

import app.codec2.StringDecoderAlt;

public class SplashTypeOneAd extends SplashAd {

    public SplashTypeOneAd(Context context, AdParams adParams) {
        super(context, adParams);
    }
    @Override
    public void handleError(@NonNull AdError adError) {
        super.handleError(adError);
        dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).
                setCacheEnabled(false).setAppId(adError.getADID()).setToken(adError.getToken())
                .setPageIndex(adError.getShowPriority()).setWidth(adError.getErrorCode()).setPosId(adError.getErrorMsg()));
    }

    @Override
    public void onAdLoaded(@NonNull AdInfo adModel, long receiveTime) {
        this.adModel = adModel;
        applyAdData(adModel, receiveTime);
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        if (!fromPreload) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).
                    setCacheEnabled(true).setAppId(adModel.getIconUrl()).
                    setToken(adModel.getDeepLink()).
                    setAds(adModel.getIds()).
                    setSource(adModel.getExtraConfigText()));
        }
    }

    @Override
    public void onAdCompleted() {
        super.onAdCompleted();
        if (fromPreload) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success)
                    .setCacheEnabled(true)
                    .setAppId(adModel.getIconUrl())
                    .setToken(adModel.getDeepLink())
                    .setAds(adModel.getIds())
                    .setSource(adModel.getExtraConfigText()));
        }
    }

    @Override
    public void notifyAdReady() {
        if (unifiedListener != null) {
            if (adView != null) {
                adView.prepare();
                unifiedListener.onAdReady(adView);
                readyTime = System.currentTimeMillis();
            } else {
                unifiedListener.onAdFailed(new VivoAdError(40218, StringDecoderAlt.decode(new byte[]{}, 72)));
            }
        }
        if(proListener != null){
            proListener.onAdLoadSuccess(loadedAd);
        }
    }


}
