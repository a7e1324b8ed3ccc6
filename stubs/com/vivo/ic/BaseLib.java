package com.vivo.ic;

import android.content.Context;

/**
 * Stand-in for the entry point of the com.vivo.ic base library, which is not part of this project.
 * It keeps the application context that the library's users hand it.
 */
public final class BaseLib {

    private static Context sContext;

    private BaseLib() {
    }

    public static void init(Context context, String tag) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
