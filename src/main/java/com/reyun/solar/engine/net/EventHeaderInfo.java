package com.reyun.solar.engine.net;

/**
 * SDK identity sent as request headers with every event upload; unset fields are not sent.
 */
public final class EventHeaderInfo {
    public String appKey;
    public String libVersion;
    public String sdkType;
    public String subLibVersion;
}
