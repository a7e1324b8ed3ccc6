/*
 * Passes the downloaded stream to ResourceCache's main write under a class-wide lock and reports
 * whether that write succeeded through a small Result holder.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache.ResourceCache;

import java.util.Map;

public class ResourceRequest extends BaseRequest<ResourceRequest.Result> {
    /**
     * Static, so writes from all ResourceRequest instances run one at a time. It is a separate
     * lock from the one in FileDownloadRequest.
     */
    private static byte[] lock = new byte[0];

    private String url;

    public ResourceRequest(String url, ResponseListener listener){
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public ResourceRequest.Result parseResponse(NetworkResponse response) {
        synchronized (lock) {
            Result result = new Result();
            result.success = ResourceCache.getInstance().writeToMain(this.url, response.stream);
            return result;
        }
    }


    /**
     * success is a boxed Boolean and stays null until parseResponse sets it.
     */
    public static class Result {
        public Boolean success;
    }
}
