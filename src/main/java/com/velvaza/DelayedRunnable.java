/*
 * Runnable that holds a WebGameActivity reference; whatever it does when run is done by the native
 * run method.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;

public class DelayedRunnable implements Runnable {
    public final WebGameActivity activity;

    static {
        dXEk7eyMH.classes2Init0(1007);
    }

    public DelayedRunnable(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
