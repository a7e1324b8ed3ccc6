/*
 * Runnable that carries a PayDialogHelper and a message for its native run method; both are fixed
 * at construction and cannot be reassigned.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

public class DialogTaskRunnable implements Runnable {
    public final VivoPaySdk.PayDialogHelper dialogHelper;
    public final String message;

    @Override
    public native void run();

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(370);
    }

    public DialogTaskRunnable(VivoPaySdk.PayDialogHelper dialogHelper, String message) {
        this.dialogHelper = dialogHelper;
        this.message = message;
    }
}
