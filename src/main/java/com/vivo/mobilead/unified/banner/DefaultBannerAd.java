package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.unified.base.view.BannerAdView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdLoadParams;

/**
 * The vivo banner source: shows the ad in a {@link BannerAdView} and, when the position asks for it,
 * loads a new ad every {@link AdParams#getRefreshIntervalSeconds()} seconds and shows it in its place.
 */
public class DefaultBannerAd extends AbstractBannerAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdView bannerView;
    private boolean refreshing;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!released) {
                refreshing = true;
                markLoadStarted();
            }
        }
    };

    public DefaultBannerAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void loadAd(AdInfo adInfo, long loadTime) {
        applyAdData(adInfo, loadTime);
    }

    /**
     * The ad's material is ready: shows it, and tells the loader (or, on a refresh, the listener) it is.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        super.onAdLoaded(adInfo);
        showBanner(adInfo);
        if (refreshing) {
            refreshing = false;
            scheduleRefresh();
        } else {
            notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).setCacheEnabled(true)
                    .setToken(adInfo.getToken()));
        }
    }

    @Override
    public void dispatchError(AdError adError) {
        if (refreshing) {
            refreshing = false;
            scheduleRefresh();
            return;
        }
        super.dispatchError(adError);
        notifyError(new AdLoadParams().setAdCount(ParserConstants.StatusCodes.success).setCacheEnabled(false)
                .setWidth(adError.getErrorCode()).setPosId(adError.getErrorMsg()));
    }

    @Override
    public void notifyAdReady() {
        super.notifyAdReady();
        if (adListener != null) {
            adListener.onAdShow();
        }
        scheduleRefresh();
    }

    private void showBanner(AdInfo adInfo) {
        BannerAdView view = new BannerAdView(activity);
        view.setBannerClickListener(new AdInteractionCallback() {
            @Override
            public void onClick(View v, AdInfo ad, AdClickInfo clickInfo) {
                onBannerClick(v, ad);
            }

            @Override
            public void onAltClick(View v, AdInfo ad, AdClickInfo clickInfo) {
                onBannerClick(v, ad);
            }

            @Override
            public void onNotify() {
                handler.removeCallbacks(refreshTask);
                container.removeAllViews();
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }
        });
        view.bindAd(adInfo, 0);
        container.removeAllViews();
        container.addView(view);
        bannerView = view;
    }

    private void onBannerClick(View view, AdInfo adInfo) {
        AdClickHandler.openLandingPage(view.getContext(), adInfo, adParams.getBackUrlInfo(), 0);
        if (adListener != null) {
            adListener.onAdClick();
        }
    }

    /**
     * The next refresh, when the position has an interval.
     */
    public boolean scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        int seconds = adParams.getRefreshIntervalSeconds();
        if (seconds <= 0 || released) {
            return false;
        }
        handler.postDelayed(refreshTask, seconds * 1000L);
        return true;
    }

    public BannerAdView getBannerView() {
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        released = true;
        handler.removeCallbacks(refreshTask);
    }
}
