package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.ResourceCache;

import java.util.concurrent.Callable;

/**
 * Preloads one ad resource into the resource cache: 1 when it is there (already or now), 0 when the fetch failed.
 * The listener, when there is one, is told which.
 */
public class AdUrlRequest implements Callable<Integer> {
    private final String appId;
    private final String url;
    private final AdRequestListener listener;

    public AdUrlRequest(String appId, String url, AdRequestListener listener) {
        this.appId = appId;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() {
        boolean cached = !TextUtils.isEmpty(url) && ResourceCache.getInstance().containsSecondary(url);
        if (!cached && !TextUtils.isEmpty(url)) {
            try {
                Object result = new HttpRequest(new CacheCheckRequest(url, null)).requestWithRetry(2);
                cached = Boolean.TRUE.equals(result);
            } catch (RequestException e) {
                cached = false;
            }
        }
        if (listener != null) {
            if (cached) {
                listener.onSuccess();
            } else {
                listener.onError(new AdError(40219, "preload failed: " + url, appId, null));
            }
        }
        return cached ? 1 : 0;
    }
}
