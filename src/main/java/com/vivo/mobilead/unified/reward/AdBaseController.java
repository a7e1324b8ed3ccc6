/*
 * Base for single-source reward video controllers: it adds a listener for load outcomes, a load
 * timestamp, and a two-flag handshake. The handshake lets mediaListener.onVideoCached fire once
 * both markCacheReady and notifyCached have run, in either order.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;

public abstract class AdBaseController extends RewardVideoAdController {
    // The cached event and the selection of this ad may come in either order;
    // the media listener hears of the cached video once both have happened.
    private volatile boolean cacheReady = false;
    private volatile boolean cacheRequested = false;
    /**
     * This is the target of notifyError. While sources compete in MultiSourceRewardVideoAd it
     * holds that class's AdLoader, and it is cleared to null on the winner.
     */
    public AdEventListener adListener5;
    public long loadTimeMillis;
    public boolean loaded;

    public AdBaseController(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public abstract void loadAd(AdInfo adInfo, long j);

    public void markCacheReady() {
        if (this.cacheRequested) {
            if (this.mediaListener != null) {
                this.mediaListener.onVideoCached();
            }
        } else {
            this.cacheReady = true;
        }
    }

    /**
     * Subclasses pass successful loads through here as well as failures. Nothing happens when no
     * listener is set.
     */
    public void notifyError(AdLoadParams adLoadParams) {
        if (this.adListener5 != null) {
            this.adListener5.onItemLoaded(adLoadParams);
        }
    }

    /**
     * Show-time reports in subclasses measure elapsed time from this stamp.
     */
    public void recordLoadTime() {
        this.loadTimeMillis = System.currentTimeMillis();
        RewardAdNotifier.notifyAdReady(this.adListener4, this.currentAd);
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        this.adListener5 = adEventListener;
    }

    public void notifyCached() {
        if (this.cacheReady) {
            if (this.mediaListener != null) {
                this.mediaListener.onVideoCached();
            }
        } else {
            this.cacheRequested = true;
        }
    }
}
