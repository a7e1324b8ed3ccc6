/*
 * Receives the outcome of the vivo SDK's exit dialog: confirm and cancel each go to a native
 * handler that is bound when the class loads.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCallback implements VivoExitCallback {
    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(681);
    }

    public ExitCallback(ExitTaskInner task) {
    }

    @Override
    public native void onExitConfirm();

    @Override
    public native void onExitCancel();
}
