package com.vivo.mobilead.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the CSJ ad SDK with the app id a config item names (the SDK is a stand-in that returns no fill). */
public final class ParamParser {
    private static volatile boolean ready;

    private ParamParser() {
    }

    public static void init(Context context, String appId) {
        ready = context != null && appId != null && !appId.isEmpty() && TTAdSdk.getAdManager() != null;
    }

    public static boolean isEnabled() {
        return AdTypeChecker.isParamParserEnabled();
    }

    public static boolean isReady() {
        return ready;
    }

    /** The bid params of a CSJ code id for the ad request; the SDK stand-in has no bid token, so none are added. */
    public static java.util.Map<String, String> buildReportParams(String codeId, int adType) {
        return new java.util.HashMap<String, String>();
    }
}
