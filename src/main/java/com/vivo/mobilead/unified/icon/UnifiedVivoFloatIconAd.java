package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * The public float-icon ad: loads an ad and shows it as a draggable icon on an activity.
 */
public class UnifiedVivoFloatIconAd {

    private final FloatIconAdLoader adLoader;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        adLoader = new FloatIconAdLoader(activity, adParams, listener);
    }

    public void loadAd() {
        adLoader.markLoadStarted();
    }

    public void showAd(Activity activity) {
        showAd(activity, -1, -1);
    }

    public void showAd(Activity activity, int x, int y) {
        adLoader.show(activity, x, y);
    }

    public int getPrice() {
        return adLoader.getPrice();
    }

    public String getPriceLevel() {
        return adLoader.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        adLoader.sendWinNotification(price);
    }

    public void sendLossNotification(int winPrice, int lossPrice, int reason, String token) {
        adLoader.sendLossNotification(winPrice, lossPrice, reason, token);
    }

    public void destroy() {
        adLoader.destroy();
    }
}
