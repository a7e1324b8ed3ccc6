package com.vivo.mobilead.splash.cache;

import android.text.TextUtils;

import java.util.HashMap;

public class AdCacheManager {

    private static volatile AdCacheManager instance = new AdCacheManager();

    private HashMap<String, ObjectStore> cacheMap = new HashMap<String, ObjectStore>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return instance;
    }


    public ObjectStore getCache(String cacheKey) {
        if (cacheMap == null || TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        return cacheMap.get(cacheKey);
    }

    public void putTimestamp(String cacheKey, String key) {
        ObjectStore store = getCache(cacheKey);
        if (store != null) {
            store.put(key, System.currentTimeMillis());
        }
    }

}
