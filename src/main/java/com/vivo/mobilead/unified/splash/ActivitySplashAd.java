/*
 * Splash ad tied to an Activity: it keeps the given splash listener and refreshes its ad view each
 * time an ad becomes ready.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;

public class ActivitySplashAd extends BaseAd{
    public ActivitySplashAd(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener splashAdListener) {
        super(activity, adParams);
        this.unifiedListener = splashAdListener;
    }

    @Override
    public void onAdReady(@NonNull AdInfo adInfo) {
        super.onAdReady(adInfo);
        // The ad view may not exist yet, so the refresh is skipped in that case.
        if (adView != null) {
            adView.refresh();
        }
    }
}
