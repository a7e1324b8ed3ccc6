package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The public reward video ad: loads through {@link MultiSourceRewardVideoAd}, which asks each configured
 * source and keeps the winner, and shows it in {@link RewardVideoActivity}.
 */
public class UnifiedVivoRewardVideoAd {

    private final RewardVideoAdController adController;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        adController = new MultiSourceRewardVideoAd(context, adParams, listener);
    }

    public void loadAd() {
        adController.markLoadStarted();
    }

    public void setMediaListener(MediaListener mediaListener) {
        adController.setMediaListener(mediaListener);
    }

    public void showAd(Activity activity) {
        adController.showAd(activity);
    }

    public int getPrice() {
        return adController.getPrice();
    }

    public String getPriceLevel() {
        return adController.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        adController.sendWinNotification(price);
    }

    public void sendLossNotification(int winPrice, int lossPrice, int reason, String token) {
        adController.sendLossNotification(winPrice, lossPrice, reason, token);
    }

    public void destroy() {
        adController.destroy();
    }
}
