package com.vivo.mobilead.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network gate of requests and reports: whether there is a network, and of which kind. */
public final class CheckUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private CheckUtil() {
    }

    private static Application registeredApp;
    private static BroadcastReceiver receiver;
    private static volatile int lastType = NETWORK_NONE;

    /** Follows the network from now on: the last type seen is kept for {@link #getStatus}. */
    @SuppressWarnings("deprecation")
    public static synchronized void init(Application application) {
        lastType = getNetworkType(application);
        if (receiver != null || application == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lastType = getNetworkType(context);
            }
        };
        registeredApp = application;
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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

    /** The network as the ad sources test it for auto-play: 100 on Wi-Fi, else {@link #getNetworkType}. */
    public static int queryNetworkType(Context context) {
        int type = getNetworkType(context);
        return type == NETWORK_WIFI ? 100 : type;
    }

    public static int getStatus(Context context) {
        return receiver != null ? lastType : getNetworkType(context);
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

    public static synchronized void unregisterReceiver() {
        if (receiver != null) {
            try {
                registeredApp.unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.logWarn("CheckUtil", String.valueOf(e));
            }
            receiver = null;
            registeredApp = null;
        }
    }
}
