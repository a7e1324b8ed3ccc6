/*
 * Handles the response to a resource request: it builds a ResponseInfo with a content length and
 * passes the response stream to ResourceCache under the request URL. All parsing runs under one
 * static lock, so parses by different instances run one at a time. The length comes first from
 * stream.available() and may then be replaced by a header value. Failures in either step are
 * swallowed, and the length keeps its last value (0 if neither step set it).
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import com.vivo.mobilead.cache.ResourceCache;

public class ResourceRequest2 extends BaseRequest<ResourceRequest2.ResponseInfo> {

    /**
     * Static, so it is shared by every ResourceRequest2 and their writeFile calls from
     * parseResponse never overlap.
     */
    private static byte[] lock = new byte[]{};

    private String url;

    public static class ResponseInfo {
        public long contentLength;
    }


    public ResourceRequest2(String url, ResponseListener listener) {
        super(1, url, listener);
        this.url = url;
    }


    @Override
    public ResponseInfo parseResponse(NetworkResponse response) {
        synchronized (lock) {

            // Determines the content length and hands the stream to the resource cache
            ResponseInfo info = new ResponseInfo();
            try {
                if (response != null) {
                    if (response.stream != null) {
                        // available() counts only bytes readable without blocking. An IOException
                        // here leaves the length at 0.
                        info.contentLength = response.stream.available();
                    }
                }
            } catch (IOException e) {
            }
            try {
                // The header value, when there is one, stands over the bytes the stream has buffered
                if (response != null && response.headers != null && response.headers.containsKey(StringDecoder.decode(new byte[]{}, 215))) {
                    String length = response.headers.get(StringDecoderAlt.decode(new byte[]{}, 202));
                    if (!TextUtils.isEmpty(length)) {
                        // A header of "1024" gives 1024. A non-numeric value throws
                        // NumberFormatException, which is caught below and keeps the available()
                        // figure.
                        info.contentLength = Long.parseLong(length);
                    }
                }
            } catch (Exception e) {

            }
            if (response != null) {
                if (response.stream != null) {
                    // This runs after the length is read. available() reads no bytes, so the cache
                    // still gets the whole stream.
                    ResourceCache.getInstance().writeFile(url, response.stream);
                }
            }
            return info;
        }
    }

    @Override
    public Map<String, String> getHeaders(){
        return null;
    }

}
