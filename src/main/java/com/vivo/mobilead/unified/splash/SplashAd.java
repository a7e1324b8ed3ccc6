/*
 * Holds the shared state of a splash ad: a full-screen FrameLayout built at construction, the
 * listeners, and the adLoaded flag. Subclasses fill the layout and then call notifyAdReady. That
 * method hands the layout to the unified listener and a lazily bound SplashController to the pro
 * listener, while dispatchError forwards each load result to the AdEventListener.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.SplashController;
import com.vivo.mobilead.util.AdLoadParams;

import app.codec2.StringDecoderAlt;

public abstract class SplashAd extends BaseAd {
    public Context context;
    /**
     * 加载结果回调
     */
    public AdEventListener adEventListener;
    /**
     * Container that subclasses add the rendered ad view into; it is created match-parent in the
     * constructor, so it stays non-null unless reassigned.
     */
    public FrameLayout layout;
    /**
     * Set by subclasses once ad info is accepted; they pass it into every report and use it to
     * gate the price.
     */
    public boolean adLoaded;

    public SplashAd(Context context, AdParams adParams) {
        super(context, adParams);
        this.context = context;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout = new FrameLayout(context);
        layout.setLayoutParams(lp);
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public abstract void onAdLoaded(AdInfo adInfo, long shouBingEndTime);

    public void notifyAdReady(){
        if (unifiedListener != null){
            if (layout != null){
                unifiedListener.onAdReady(layout);
                // Stamps the moment the layout is handed over; subclasses subtract this value to
                // measure time until the ad is shown.
                startTime = System.currentTimeMillis();
            }else{
                unifiedListener.onAdFailed(new VivoAdError(40218,
                        StringDecoderAlt.decode(new byte[]{}, 147)));
            }
        }

        if (proListener != null){
            // The controller is created and bound only once, so repeated ready notifications reuse
            // the same instance and its first binding.
            if (splashController == null) {
                splashController = new SplashController();
                splashController.bind(biddingInfo, layout);
            }
            proListener.onAdLoadSuccess(splashController);
        }
    }

    public void setSplashAdListener(UnifiedVivoSplashAdListener listener) {
        this.unifiedListener = listener;
    }


    public void setProSplashAdListener(ProVivoSplashAdListener listener) {
        this.proListener = listener;
    }

    /**
     * 将加载结果转发给事件监听器
     * @param adLoadParams
     */
    public void dispatchError(AdLoadParams adLoadParams) {
        // Both failures and successes go through here; with no listener set, the result is
        // silently dropped.
        if (adEventListener != null) {
            adEventListener.onItemLoaded(adLoadParams);
        }
    }
}
