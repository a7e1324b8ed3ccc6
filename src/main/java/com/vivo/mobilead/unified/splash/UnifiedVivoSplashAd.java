package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * The public splash ad: loads through {@link SplashAdWrapper}, which asks each configured source and
 * hands the winning splash view to the listener.
 */
public class UnifiedVivoSplashAd {

    private final BaseAd splashAd;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        splashAd = new SplashAdWrapper(activity, adParams, listener, null);
    }

    public void loadAd() {
        splashAd.loadAds();
    }

    public int getPrice() {
        return splashAd.getPrice();
    }

    public String getPriceLevel() {
        return splashAd.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        splashAd.sendWinNotification(price);
    }

    public void sendLossNotification(int winPrice, int lossPrice, int reason, String token) {
        splashAd.sendLossNotification(winPrice, lossPrice, reason, token);
    }

    public void destroy() {
        splashAd.destroy();
    }
}
