/*
 * Process-wide holder of two caches: named ObjectStore instances looked up by cache key, and ads
 * parked under a session id. Ads go in through cacheAd and come out once through takeCachedAds,
 * which empties what it returns.
 */
package com.vivo.mobilead.splash.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static volatile AdCacheManager instance = new AdCacheManager();

    private HashMap<String, ObjectStore> cacheMap = new HashMap<String, ObjectStore>();

    private final Map<String, Object> cachedAds = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return instance;
    }


    /**
     * A null or empty key returns null without a lookup.
     */
    public ObjectStore getCache(String cacheKey) {
        if (cacheMap == null || TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        return cacheMap.get(cacheKey);
    }

    /**
     * Stamps the current time in milliseconds under key; when no store exists for cacheKey the
     * call does nothing.
     */
    public void putTimestamp(String cacheKey, String key) {
        ObjectStore store = getCache(cacheKey);
        if (store != null) {
            store.put(key, System.currentTimeMillis());
        }
    }

    /** Keeps an ad whose app was sent to the store, under its session, until its install follow-up is set up. */
    public void cacheAd(Object adInfo, String sessionId, String packageName) {
        // A null ad or an empty session id is ignored; a repeated session id replaces the earlier
        // ad.
        if (adInfo != null && !TextUtils.isEmpty(sessionId)) {
            cachedAds.put(sessionId, adInfo);
        }
    }

    /** The kept ads, which are no longer kept. */
    @SuppressWarnings("unchecked")
    public <T> List<T> takeCachedAds() {
        List<T> ads = new ArrayList<>();
        for (String sessionId : cachedAds.keySet()) {
            // Each entry is removed as it is read, so a second call returns only ads cached since;
            // the null check covers an entry another thread took between keySet and remove.
            Object adInfo = cachedAds.remove(sessionId);
            if (adInfo != null) {
                // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
                // caller reads the element.
                ads.add((T) adInfo);
            }
        }
        return ads;
    }
}
