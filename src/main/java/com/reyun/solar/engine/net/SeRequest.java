package com.reyun.solar.engine.net;

import com.reyun.solar.engine.utils.Objects;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON POST built step by step: url, headers, timeout in milliseconds and body.
 */
public final class SeRequest {

    public String url;
    public int timeout = 60000;
    public String body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public static SeRequest create() {
        return new SeRequest();
    }

    public SeRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The signature of a signed body, sent as the "Sig" header.
     */
    public SeRequest addHeader(String sign) {
        if (Objects.isNotEmpty(sign)) {
            headers.put("Sig", sign);
        }
        return this;
    }

    public SeRequest addEventHeaderInfo(EventHeaderInfo info) {
        if (Objects.isNull(info)) {
            return this;
        }
        putHeader("_appkey", info.appKey);
        putHeader("_lib_version", info.libVersion);
        putHeader("_sdk_type", info.sdkType);
        putHeader("_sub_lib_version", info.subLibVersion);
        return this;
    }

    private void putHeader(String name, String value) {
        if (Objects.isNotEmpty(value)) {
            headers.put(name, value);
        }
    }

    public SeRequest timeout(int timeoutMs) {
        this.timeout = timeoutMs;
        return this;
    }

    public SeRequest post(String body) {
        this.body = body;
        return this;
    }

    public String getBody() {
        return body;
    }
}
