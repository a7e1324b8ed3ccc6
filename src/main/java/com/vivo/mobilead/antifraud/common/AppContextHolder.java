package com.vivo.mobilead.antifraud.common;

import android.content.Context;

/** The anti-fraud module's process-wide state: the app context and the id the server gave. */
public final class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static String serverId;

    private AppContextHolder() {
    }
}
