package com.vivo.mobilead.videocache;

import android.text.TextUtils;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.download.AdCacheEntry;
import com.vivo.mobilead.download.DownloadCallback;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResourceRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Caches ad videos ahead of their show: one download a URL at a time, into the resource cache.
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void startCache(final String url, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url) || tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                AdCacheEntry entry;
                try {
                    new HttpRequest(new ResourceRequest(url, null)).requestWithRetry(1);
                    String path = ResourceCache.getInstance().getCachedPath(url);
                    callback.onDownloadProgress(path == null ? null : new File(path), url, 100);
                    entry = new AdCacheEntry(0, "");
                } catch (RequestException e) {
                    entry = new AdCacheEntry(e.getCode(), e.getErrorMessage());
                } finally {
                    tasks.remove(url);
                }
                callback.onDownloadResult(entry);
            }
        }));
    }

    public void stopCache(String url) {
        if (url == null) {
            return;
        }
        Future<?> task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }
}
