package com.adsdk.ads.api;

import android.content.Context;

import com.adsdk.ads.plugin.error.AdErrorCode;

import app.plugin.lifecycle.ProxyFactory;

/**
 * Stand-in for the renamed third-party ad SDK's ad loader base; it answers no fill, which is not part of this project.
 */
public abstract class AbstractAdLoader {
    public Object proxy;
    private boolean initialized;

    /** The plug-in that serves ads is not here, so no proxy is made: every load ends with no ad. */
    public void init(Context context, String adCode) {
        initialized = true;
        onLoadFailed(AdErrorCode.NO_AD);
    }

    public void initWithAppCode(Context context, String appCode, String adCode) {
        init(context, adCode);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isProxyReady() {
        return proxy != null;
    }

    public abstract Object createProxy(Context context, ProxyFactory factory, String appCode, String appSign, String appName);

    public abstract void onProxyCreated(Object proxy);

    public abstract void onLoadFailed(int code);
}
