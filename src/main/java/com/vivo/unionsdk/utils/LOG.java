package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * Log of the account SDK.
 */
public final class LOG {

    private LOG() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
