/*
 * Stores values by string key in a concurrent map, only when that map exists.
 */
package com.vivo.mobilead.splash.cache;

import java.util.concurrent.ConcurrentHashMap;

public class ObjectStore {

    private ConcurrentHashMap<String, Object> cacheMap;

    public void put(String key, Object obj) {
        if (cacheMap != null) {
            cacheMap.put(key, obj);
        }
    }
}
