/*
 * Request with method 1 that streams the response body into ResourceCache's secondary store under
 * its URL and returns the Boolean from writeToSecondary. One static lock serializes these writes
 * across all instances, and getHeaders returns null.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import com.vivo.mobilead.cache.ResourceCache;

/**
 * 负责缓存资源预下载请求
 */

public class CacheCheckRequest extends BaseRequest<Boolean> {
    private static byte[] LOCK = new byte[0];

    public CacheCheckRequest(String url, ResponseListener listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public Boolean parseResponse(NetworkResponse response)  {
        synchronized (LOCK) {
            return ResourceCache.getInstance().writeToSecondary(url, response.stream);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    private String url;
}
