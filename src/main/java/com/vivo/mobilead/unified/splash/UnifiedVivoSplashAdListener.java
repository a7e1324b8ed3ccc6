package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Callbacks of a splash ad.
 */
public interface UnifiedVivoSplashAdListener {

    void onAdReady(View adView);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
