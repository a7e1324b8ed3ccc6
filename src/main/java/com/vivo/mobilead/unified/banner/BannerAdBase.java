package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The base of the banner loaders and of each banner source: the banner listener, the host activity and
 * the load entry {@link #load()}.
 */
public abstract class BannerAdBase extends BaseAdLoader {

    public UnifiedVivoBannerAdListener adListener;
    public Activity hostActivity;
    public String token;
    public String positionId;

    public BannerAdBase(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.hostActivity = activity;
    }

    /**
     * Starts the load; the loaders that hold several sources override it.
     */
    public void load() {
        loadAd();
    }

    /**
     * Asks the ad server for this position.
     */
    public void loadAd() {
        markLoadStarted();
    }

    public void setListener(AdEventListener listener) {
    }

    public void setAdListener(UnifiedVivoBannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isBidding() {
        return false;
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public void onBiddingLost() {
        if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(402136, ""));
        }
    }

    @Override
    public void dispatchError(AdError adError) {
        super.dispatchError(adError);
        if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }
}
