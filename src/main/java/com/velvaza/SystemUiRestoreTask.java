/*
 * Runnable that holds a SystemUiVisibilityListener and a boolean array; the constructor stores the
 * array reference without copying it, so changes made by either side are seen by the native run.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;

public class SystemUiRestoreTask implements Runnable {
    public final SystemUiVisibilityListener listener;
    public final boolean[] state;

    static {
        dXEk7eyMH.classes2Init0(933);
    }

    public SystemUiRestoreTask(SystemUiVisibilityListener listener, boolean[] state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public native void run();
}
