package com.vivo.mobilead.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network gate of requests and reports: whether there is a network, and of which kind. */
public final class CheckUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private CheckUtil() {
    }

    public static void init(Application application) {
        getNetworkType(application);
    }

    /** 0 without a connected network, 1 on Wi-Fi, 2 on any other network. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }

    public static int getStatus(Context context) {
        return getNetworkType(context);
    }

    public static boolean isBlocked(Context context) {
        return getNetworkType(context) == NETWORK_NONE;
    }

    public static boolean isRequestBlocked(Context context) {
        return isBlocked(context);
    }

    public static boolean isReportBlocked(Context context) {
        return isBlocked(context);
    }

    public static void unregisterReceiver() {
        com.vivo.mobilead.manager.AdReporter.getInstance().unregisterReceiver2();
    }
}
