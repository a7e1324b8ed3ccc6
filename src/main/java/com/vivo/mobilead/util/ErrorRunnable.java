/*
 * Hands a preload error to the listener of the PreloadTask behind the given callback;
 * PreloadCallback posts it to the UI thread.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ErrorRunnable extends SafeRunnable {
    public final PreloadCallback callback;
    public final AdError error;

    public ErrorRunnable(PreloadCallback callback,AdError error){
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void safelyRun() {
        callback.owner.listener.onError(error);
    }
}
