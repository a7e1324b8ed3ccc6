package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.SplashController;

/**
 * The base of the splash loaders and of each splash source: the splash listeners, the splash view of a
 * vivo ad, and the load entry {@link #loadAds()}.
 */
public abstract class BaseAd extends BaseAdLoader {

    public UnifiedVivoSplashAdListener unifiedListener;
    public ProVivoSplashAdListener proListener;
    public SplashController splashController;
    public SplashAdView adView;
    public String positionId;
    public long adTime;
    public long readyTime;

    public BaseAd(Context context, AdParams adParams) {
        super(context, adParams);
        adTime = System.currentTimeMillis();
    }

    /**
     * Starts the load; the loaders that hold several sources override it.
     */
    public void loadAds() {
        requestAd();
    }

    /**
     * Asks the ad server for this position.
     */
    public void requestAd() {
        markLoadStarted();
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSplashSupported() {
        return false;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public void onBiddingLost() {
        notifyAdFailed(new AdError(402136, "", traceId, requestId, null));
    }

    @Override
    public void dispatchError(AdError adError) {
        super.dispatchError(adError);
        notifyAdFailed(adError);
    }

    public void notifyAdFailed(AdError adError) {
        VivoAdError error = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
        if (unifiedListener != null) {
            unifiedListener.onAdFailed(error);
        }
        if (proListener != null) {
            proListener.onAdFailed(error);
        }
    }

    /**
     * The ad's material is ready: builds its splash view.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        super.onAdLoaded(adInfo);
        onAdReady(adInfo);
    }

    public void onAdReady(AdInfo adInfo) {
        adView = new SplashAdView(context, adInfo, this);
    }

    /**
     * The splash view is on screen.
     */
    public void onAdShown() {
        if (unifiedListener != null) {
            unifiedListener.onAdShow();
        }
    }

    public void onAdClicked() {
        if (unifiedListener != null) {
            unifiedListener.onAdClick();
        }
    }

    public void onAdSkipped() {
        if (unifiedListener != null) {
            unifiedListener.onAdSkip();
        }
    }

    /**
     * The countdown ran out.
     */
    public void onAdCompleted() {
        if (unifiedListener != null) {
            unifiedListener.onAdTimeOver();
        }
    }
}
