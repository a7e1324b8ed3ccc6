/*
 * Keeps the list of loaded native ads shared with subclasses and reports it to the listener on
 * success. On failure, it also passes the message, request id and position id to each loaded ad
 * that is a NativeAdBase.
 */
package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;

import java.util.ArrayList;
import java.util.List;

public abstract class VNativeAdLoaderBase extends BaseAd<ProVivoNativeAdListener> {
    /**
     * Starts empty and is replaced by subclasses when a fetch returns, so handleReady never hands
     * the listener a null list from this initial value.
     */
    public List<VNativeAd> ads = new ArrayList<>();
    /** The ad the bidding won, when this source loads one. */
    public AdInfo currentAd;
    /** Whether this source loads the ad the bidding won (told in its reports). */
    public boolean flag;

    public VNativeAdLoaderBase(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Stores the bid mode in flag.
     */
    public void setBidMode(boolean bidMode) {
        this.flag = bidMode;
    }

    @Override
    public void handleReady() {
        if (listener != null) {
            ((ProVivoNativeAdListener) listener).onAdLoadSuccess(ads);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        super.onLoadFailed(message);
        // A null or empty list skips the per-ad notification, and only the base-class failure
        // handling runs.
        if (ads != null && !ads.isEmpty()) {
            for (VNativeAd ad : ads) {
                if (ad instanceof NativeAdBase) {
                    ((NativeAdBase) ad).notifyLoadFailed(message, extraInfo.requestId, extraInfo.positionId);
                }
            }
        }
    }
}
