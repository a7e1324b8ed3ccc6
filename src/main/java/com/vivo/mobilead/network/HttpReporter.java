package com.vivo.mobilead.network;

import com.vivo.mobilead.util.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/** Sends one report as a GET to its URL; a 2xx answer counts as delivered. */
public class HttpReporter {
    private static final int TIMEOUT_MS = 10000;

    public boolean report(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogUtil.logWarn("HttpReporter", String.valueOf(e));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
