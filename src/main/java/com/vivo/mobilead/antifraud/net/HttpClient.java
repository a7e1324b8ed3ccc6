package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.net.http.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a fingerprint to the option's address, on the calling thread, trying again while the callback asks. */
public class HttpClient {
    /** errcode of a request that did not reach the server. */
    public static final int ERROR_NETWORK = 0;
    /** errcode of an answer that was not HTTP 200. */
    public static final int ERROR_HTTP = 1;

    private RequestConfig config;

    public HttpClient withConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void post(byte[] body, boolean isDeviceId, Object tag, RequestCallback<?> callback) {
        RequestCallback.HttpRequest request = new RequestCallback.HttpRequest(config.url, body, Math.max(1, callback.retryLimit));
        callback.httpRequest = request;
        while (!request.cancelled) {
            int code;
            String text;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setConnectTimeout(config.connectTimeout);
                conn.setReadTimeout(config.readTimeout);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
                int status = conn.getResponseCode();
                InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
                text = read(in);
                conn.disconnect();
                if (status == HttpURLConnection.HTTP_OK) {
                    callback.onResponse(text);
                    return;
                }
                code = ERROR_HTTP;
            } catch (Exception e) {
                code = ERROR_NETWORK;
                text = String.valueOf(e);
            }
            if (callback.onRequestFailure(text, code)) {
                return;
            }
            request.attempt++;
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
