/*
 * Base for a single interstitial source. It records when the ad became ready and forwards load
 * results to an AdEventListener that the caller may swap or clear. It also joins two cache signals
 * before telling the media listener.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;

public abstract class InterstitialAdBase extends AbstractInterstitialAd {

    // onVideoCached is delivered only once both the material and the render side have reported
    private volatile boolean materialReady = false;
    private volatile boolean renderReady = false;

    public long readyTime;
    private AdEventListener listener;

    public boolean canShow = false;

    public InterstitialAdBase(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    public abstract void loadAd(int loadType, AdInfo adInfo, long timeout);

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    /**
     * Whichever of the two cache callbacks arrives first only sets its own flag; the second one
     * sees that flag and calls onVideoCached.
     */
    public void onMaterialCached() {
        if (renderReady) {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } else {
            materialReady = true;
        }
    }

    public void notifyAdReady() {
        // readyTime is stamped before onAdReady, so the listener can already read it.
        readyTime = System.currentTimeMillis();
        if (adListener2 != null) {
            adListener2.onAdReady();
        }
    }

    public void onRenderCached() {
        if (materialReady) {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } else {
            renderReady = true;
        }
    }

    /**
     * Failures also go out through onItemLoaded; with no listener set, as after a win, nothing is
     * reported.
     */
    public void notifyFailed(AdLoadParams params) {
        if (listener != null) {
            listener.onItemLoaded(params);
        }
    }
}
