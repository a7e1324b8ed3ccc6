package com.vivo.mobilead.unified.splash.pro;

import android.view.View;

import com.vivo.mobilead.unified.BiddingAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * The loaded splash handed to a {@link ProVivoSplashAdListener}: its view, its bidding, and the events of
 * the splash passed on to the listener the media sets.
 */
public class SplashController {

    private BiddingAd biddingAd;
    private View splashView;
    private UnifiedVivoSplashAdListener listener;

    public void bind(BiddingAd biddingAd, View splashView) {
        this.biddingAd = biddingAd;
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getPrice() {
        return biddingAd == null ? -1 : biddingAd.getPrice();
    }

    public void setListener(UnifiedVivoSplashAdListener listener) {
        this.listener = listener;
    }

    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onAdSkip() {
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    public void onAdTimeOver() {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    }

    public void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
