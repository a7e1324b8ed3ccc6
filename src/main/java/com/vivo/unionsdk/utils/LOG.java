package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * Log of the account SDK.
 */
public final class LOG {

    /** Prefix of the log tags, by the side that logs. */
    public enum LopPrefix {
        SDK,
        SDKTOAPK
    }

    private static LopPrefix sPrefix = LopPrefix.SDK;

    private LOG() {
    }

    public static void init(LopPrefix prefix) {
        sPrefix = prefix;
    }

    private static String tag(String tag) {
        return sPrefix + "-" + tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag(tag), msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag(tag), msg, t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag(tag), msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), msg, t);
    }
}
