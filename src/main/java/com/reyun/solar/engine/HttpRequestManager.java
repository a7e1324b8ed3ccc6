package com.reyun.solar.engine;

import com.reyun.solar.engine.net.api.GetAttributionService;
import com.reyun.solar.engine.net.api.GetSettingService;

/**
 * The HTTP requests of settings and attribution; TcpRequestManager falls back to these.
 */
public final class HttpRequestManager {

    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    public void sendAttrRequest() {
        new GetAttributionService().requestAttribution();
    }

    public void sendSettingRequest() {
        new GetSettingService().requestSetting();
    }
}
