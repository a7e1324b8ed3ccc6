/*
 * Wraps android.util.Log and returns its result, with every tag prefixed by a decoded constant.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.codec2.StringDecoder;

public final class Logger2 {

    private static String tag(String tag) {
        // String.valueOf turns a null tag into the text "null" instead of throwing.
        return StringDecoder.decode(new byte[]{}, 163) + String.valueOf(tag);
    }

    public static int logError(String tag, String message) {
        return Log.e(tag(tag), message);
    }

    public static int logInfo(String tag, String message) {
        return Log.i(tag(tag), message);
    }

    public static int logException(String tag, String message, Throwable e) {
        return Log.e(tag(tag), message, e);
    }
}
