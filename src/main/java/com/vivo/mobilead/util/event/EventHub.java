package com.vivo.mobilead.util.event;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.splash.cache.AdCacheManager;

/** Hands the ads kept for their install follow-up to {@link PendingManager}, which waits for their app to arrive. */
public final class EventHub {
    private static final EventHub INSTANCE = new EventHub();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public void flush() {
        for (AdInfo adInfo : AdCacheManager.getInstance().<AdInfo>takeCachedAds()) {
            PendingManager.getInstance().schedulePending(adInfo);
        }
    }
}
