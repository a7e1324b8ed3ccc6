/*
 * Runnable wrapping a StartTask, which it keeps in a final field for the native run method bound
 * at class load.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

public class NestedStartTask implements Runnable {
    public final StartTask startTask;

    @Override
    public native void run();

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(411);
    }

    public NestedStartTask(StartTask startTask) {
        this.startTask = startTask;
    }
}
