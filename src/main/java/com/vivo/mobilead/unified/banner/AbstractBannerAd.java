/*
 * Base class for one banner variant. It builds a white FrameLayout as its content at construction
 * and announces readiness to the app-facing adListener. Load progress goes through a separate
 * AdEventListener, which the coordinating loader sets. Subclasses implement loadAd for an AdInfo
 * that has already been fetched.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdLoadParams;

import app.codec2.StringDecoderAlt;

/**
 * banner 广告基础类
 */
public abstract class AbstractBannerAd extends BannerAdBase {

    public AdEventListener listener;

    public boolean released = false;

    public long readyTime;


    public FrameLayout container;
    public Activity activity;

    public AbstractBannerAd(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * readyTime is stamped before anything is announced. With no adListener, nothing is reported.
     * If container has been cleared (it is public), readiness is turned into failure 40218.
     */
    public void notifyAdReady(){
        readyTime = System.currentTimeMillis();
        if (adListener != null) {
            if (container != null) {
                adListener.onAdReady(container);
            } else {
                adListener.onAdFailed(new VivoAdError(40218, StringDecoderAlt.decode(new byte[]{}, 161)));
            }
        }
    }

    /**
     * Forwards params to the coordinating listener's onItemLoaded. It does nothing once that
     * listener is null, as after a loader sets it to null on the winning variant.
     */
    public void notifyError(AdLoadParams params) {
        if (listener != null) {
            listener.onItemLoaded(params);
        }
    }

    public abstract void loadAd(AdInfo adInfo, long loadTs);
}
