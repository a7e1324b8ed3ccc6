/*
 * Hands a preload success to the listener of the PreloadTask that owns the given callback.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class SuccessRunnable extends SafeRunnable {
    public final PreloadCallback callback;

    public SuccessRunnable(PreloadCallback callback){
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        callback.owner.listener.onSuccess();
    }
}
