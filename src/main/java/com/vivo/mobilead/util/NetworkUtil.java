package com.vivo.mobilead.util;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

/** Starts the Kuaishou ad SDK with the app id a config item names (the SDK is a stand-in that returns no fill). */
public final class NetworkUtil {
    private static volatile boolean available;

    private NetworkUtil() {
    }

    public static void init(Context context, String appId) {
        available = context != null && appId != null && !appId.isEmpty() && KsAdSDK.getSDKVersion() != null;
    }

    public static boolean isAvailable() {
        return available;
    }

    public static boolean isNetworkAvailable() {
        return CheckUtil.getNetworkType(com.vivo.mobilead.manager.AdManager.getInstance().getContext()) != 0;
    }

    /** The bid params of a Kuaishou position for the ad request; the SDK stand-in has no bid token, so none are added. */
    public static java.util.Map<String, String> buildReportParams(String posId) {
        return new java.util.HashMap<String, String>();
    }
}
