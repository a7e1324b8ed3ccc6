package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Where and how a fingerprint request goes: the option's address, the app id and the timeouts. */
public final class RequestConfig {
    public final String url;
    public final String appId;
    public final int connectTimeout;
    public final int readTimeout;

    private RequestConfig(String url, String appId, int connectTimeout, int readTimeout) {
        this.url = url;
        this.appId = appId;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static RequestConfig create(String appId, int connectTimeout, int readTimeout) {
        return new RequestConfig(VivoAntiFraud.option.getUrl(), appId, connectTimeout, readTimeout);
    }
}
