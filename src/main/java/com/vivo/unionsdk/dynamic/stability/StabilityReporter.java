package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Logs the steps of the plugin download and load.
 */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    public static void report(Context context, int type, String message, int code) {
        LOG.i(TAG, "type=" + type + " code=" + code + " " + message);
    }

    public static void reportResult(Context context, int result, int code, String version) {
        LOG.i(TAG, "result=" + result + " code=" + code + " version=" + version);
    }

    public static void reportVersion(Context context, String version) {
        LOG.i(TAG, "version=" + version);
    }
}
