/*
 * Holds the settings for one GET request: URL, headers, connect and read timeouts, and a redirect
 * flag. A caller fills a Builder, whose constructor parses the URL and adds a JSON Content-Type
 * header. The caller then passes the Builder to the Almond constructor, which copies each setting
 * into final fields through the Builder's static getters.
 */
package com.tencent.turingfd.sdk.ams.au;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Almond {
    public static class Builder {
        public final String urlString;
        public final URL url;
        public final HashMap<String, String> headers = new HashMap();
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public boolean allowRedirects = true;

        /**
         * Throws MalformedURLException before any header is added when the string is not a valid
         * URL. Callers may then overwrite or add headers, and the timeouts default to 10000 each
         * with redirects allowed.
         */
        public Builder(String urlString) throws MalformedURLException {
            this.urlString = urlString;
            this.url = new URL(this.urlString);
            this.headers.put("Content-Type", "application/json; charset=utf-8");
        }

        public static String getUrlString(Builder builder) {
            return builder.urlString;
        }

        public static URL getUrl(Builder builder) {
            return builder.url;
        }

        public static HashMap<String, String> getHeaders(Builder builder) {
            return builder.headers;
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static boolean getAllowRedirects(Builder builder) {
            return builder.allowRedirects;
        }
    }

    public final URL url;
    public final String method;
    public final Map<String, String> headers;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean allowRedirects;

    /**
     * The method is fixed to GET whatever the builder holds. The headers field refers to the
     * builder's own map, so later changes to the builder's headers show up here too.
     */
    public Almond(Builder builder) {
        Builder.getUrlString(builder);
        this.url = Builder.getUrl(builder);
        this.method = "GET";
        this.headers = Builder.getHeaders(builder);
        this.connectTimeout = Builder.getConnectTimeout(builder);
        this.readTimeout = Builder.getReadTimeout(builder);
        this.allowRedirects = Builder.getAllowRedirects(builder);
    }
}
