/*
 * Holds one process-wide Context that other code reads resources from; it is set either to a
 * PluginHostLoader or to a plain context. getResources throws a NullPointerException if it is
 * called before setAppContext.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.vivo.unionsdk.dynamic.client.hook.PluginHostLoader;

public class ClientContext {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    public static void setAppContext(Context context) {
        appContext = context;
        LayoutInflater loader = LayoutInflater.from(context instanceof PluginHostLoader ? ((PluginHostLoader) context).getBaseContext() : context);
        loader.cloneInContext(appContext);
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
