package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Splash callbacks for a media that shows the splash itself, through the {@link SplashController} it gets.
 */
public interface ProVivoSplashAdListener {

    void onAdLoadSuccess(SplashController splashController);

    void onAdFailed(VivoAdError vivoAdError);
}
