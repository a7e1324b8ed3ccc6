/*
 * ResultCallback whose three overrides are all native; it keeps the VivoPaySdk in a final field so
 * those handlers can reach the payment agent.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

import app.order.callback.ResultCallback;

public class PayListener implements ResultCallback {
    public final VivoPaySdk sdk;

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(970);
    }

    public PayListener(VivoPaySdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public native void o0OOooo0();

    @Override
    public native void o0O0O0oo(String orderNo, String transNo, String message);

    @Override
    public native void Oo0oOO(int code);
}
