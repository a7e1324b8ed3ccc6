/*
 * Runnable that takes a PayApplication in its constructor without keeping it; run is native.
 */
package com.sdk.pay;

import android.support.util.dXEk7eyMH;

public class InitRunnable implements Runnable {
    static {
        dXEk7eyMH.classes2Init0(674);
    }

    public InitRunnable(PayApplication payApplication) {
    }
    @Override
    public native void run();
}
