/*
 * LoginTask callback that keeps the VivoPaySdk in a final field so that its native method Oo0oOO
 * can reach it.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

import app.login.task.LoginTask;

public class InitListener implements LoginTask.Callback {
    public final VivoPaySdk sdk;

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(9);
    }

    public InitListener(VivoPaySdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public native void Oo0oOO();
}
