/*
 * Wraps one ad source's interstitial ad and turns its lifecycle events into base-class callbacks.
 * loadAd defers storing the status and applying the ad data to a main-thread task. notifyAdError
 * and notifyReady turn an error or the current ad into a listener call or into AdLoadParams passed
 * to notifyFailed.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;

public class NormalInterstitialAd extends InterstitialAdBase {

    public NormalInterstitialAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void loadAd(final int status, @NonNull final AdInfo adInfo, final long responseTime) {
        // A zero delay still queues the work on the main thread, so loadAd returns before status
        // or the ad data change.
        TaskExecutor.postMainDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NormalInterstitialAd.this.status = status;
                applyAdData(adInfo, responseTime);
            }
        }, 0L);
    }

    @Override
    public void notifyAdError(@NonNull AdError error) {
        // A set adListener2 takes precedence; the AdLoadParams path runs only when no listener is
        // attached, with caching off.
        if (adListener2 != null) {
            adListener2.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            notifyFailed(new AdLoadParams()
                    .setWidth(error.getErrorCode())
                    .setPosId(error.getErrorMsg())
                    .setSource(error.getRequestId())
                    .setAdCount(StatusCodes.success)
                    .setToken(error.getToken())
                    .setShowPriority(error.getShowPriority())
                    .setCacheEnabled(false));
        }
    }

    @Override
    public void notifyReady() {
        // currentAd is read with no null check, so it must be set before this runs; caching is on
        // here, unlike the error path.
        notifyFailed(new AdLoadParams()
                .setAdCount(StatusCodes.success)
                .setSizes(currentAd.getIds())
                .setCacheEnabled(true)
                .setToken(currentAd.getDeepLink())
                .setAppId(currentAd.getIconUrl())
                .setSource(currentAd.getExtraConfigText()));
    }
}
