package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cacheinfo.AdCacheEntry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The index of ad materials the SDK has cached: one entry per ad (and per position and slot key), with the token,
 * video digest and data the reports ask for. The files themselves are in ResourceCache.
 */
public final class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final ConcurrentHashMap<String, AdCacheEntry> entries = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> videoMd5s = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> data = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** Records a cached ad under its ad id and its position, with the session and package it was cached for. */
    public void cacheAd(AdInfo adInfo, String sessionId, String pkgName) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        AdCacheEntry entry = new AdCacheEntry();
        entry.cacheKey = adInfo.getAdId();
        entry.description = pkgName;
        entry.message = sessionId;
        entry.validEndTime = System.currentTimeMillis() + adInfo.getExpireSeconds() * 1000L;
        entry.status = 1;
        entry.count = 1;
        entries.put(adInfo.getAdId(), entry);
        if (!TextUtils.isEmpty(adInfo.getPositionId())) {
            entries.put(adInfo.getPositionId(), entry);
            if (!TextUtils.isEmpty(adInfo.getToken())) {
                tokens.put(adInfo.getPositionId(), adInfo.getToken());
            }
        }
    }

    public AdCacheEntry getCacheEntry(String key) {
        return key == null ? null : entries.get(key);
    }

    public AdCacheEntry getEntry(String posId) {
        return getCacheEntry(posId);
    }

    public String getToken(String posId) {
        return posId == null ? null : tokens.get(posId);
    }

    public void putVideoMd5(String adId, String md5) {
        videoMd5s.put(adId, md5);
    }

    public String getVideoMd5(String adId) {
        return adId == null ? null : videoMd5s.get(adId);
    }

    public void putCachedData(String slotKey, String value) {
        data.put(slotKey, value);
    }

    public String getCachedData(String slotKey) {
        return slotKey == null ? null : data.get(slotKey);
    }

    public String getCachedPath(String url) {
        return ResourceCache.getInstance().getCachedPath(url);
    }

    public String getCachePath(String url) {
        return getCachedPath(url);
    }
}
