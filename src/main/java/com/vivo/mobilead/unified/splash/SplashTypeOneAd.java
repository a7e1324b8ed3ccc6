/*
 * Splash candidate built for the success type: it stores the AdInfo on load, tells the unified and
 * pro listeners when it is ready, and after each lifecycle event passes an AdLoadParams record to
 * the dispatchError overload. Every record uses the success ad count. Error records disable the
 * cache flag, while ready, shown and completed records enable it. Shown is recorded only for ads
 * not from preload, and completed only for ads from preload.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdLoadParams;

import app.codec2.StringDecoderAlt;

public class SplashTypeOneAd extends SplashAd {

    public SplashTypeOneAd(Context context, AdParams adParams) {
        super(context, adParams);
    }
    /**
     * After the base handling, repackages the error into an AdLoadParams record: the error code
     * goes into the width field and the message into the position-id field.
     */
    @Override
    public void dispatchError(@NonNull AdError adError) {
        super.dispatchError(adError);
        dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).
                setCacheEnabled(false).setAppId(adError.getADID()).setToken(adError.getToken())
                .setShowPriority(adError.getShowPriority()).setWidth(adError.getErrorCode()).setPosId(adError.getErrorMsg()));
    }

    /**
     * Records the ready event with the ad's token and the cache flag set.
     */
    @Override
    public void onAdReady(@NonNull AdInfo adInfo) {
        super.onAdReady(adInfo);
        dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success)
                .setCacheEnabled(true).setToken(adInfo.getToken()));
    }

    /**
     * Does not call the superclass; it keeps the AdInfo, which onAdShown and onAdCompleted later
     * read, and applies it.
     */
    @Override
    public void onAdLoaded(@NonNull AdInfo currentAd, long receiveTime) {
        this.currentAd = currentAd;
        applyAdData(currentAd, receiveTime);
    }

    /**
     * The fromPreload test is the opposite of the one in onAdCompleted, so each ad records this
     * data from only one of the two callbacks.
     */
    @Override
    public void onAdShown() {
        super.onAdShown();
        if (!fromPreload) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).
                    setCacheEnabled(true).setAppId(currentAd.getIconUrl()).
                    setToken(currentAd.getDeepLink()).
                    setSizes(currentAd.getIds()).
                    setSource(currentAd.getExtraConfigText()));
        }
    }

    @Override
    public void onAdCompleted() {
        super.onAdCompleted();
        if (fromPreload) {
            dispatchError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success)
                    .setCacheEnabled(true)
                    .setAppId(currentAd.getIconUrl())
                    .setToken(currentAd.getDeepLink())
                    .setSizes(currentAd.getIds())
                    .setSource(currentAd.getExtraConfigText()));
        }
    }

    /**
     * The unified listener receives the prepared view, or a 40218 failure when no view exists; the
     * pro listener is told of success whenever it is set, even without a view.
     */
    @Override
    public void notifyAdReady() {
        if (unifiedListener != null) {
            // prepare is called before the view is handed to the listener, and readyTime is taken
            // only after the listener returns.
            if (adView != null) {
                adView.prepare();
                unifiedListener.onAdReady(adView);
                readyTime = System.currentTimeMillis();
            } else {
                unifiedListener.onAdFailed(new VivoAdError(40218, StringDecoderAlt.decode(new byte[]{}, 72)));
            }
        }
        if(proListener != null){
            proListener.onAdLoadSuccess(splashController);
        }
    }


}
