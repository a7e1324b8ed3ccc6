package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the CSJ ad SDK's splash ad (the stand-in never loads one). */
public interface CSJSplashAd {
    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
