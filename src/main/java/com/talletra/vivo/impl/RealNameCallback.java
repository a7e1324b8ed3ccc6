/*
 * Receives the vivo SDK's real-name lookup: success brings a real-name flag and an age, while
 * failure brings nothing; both handlers are native and can use the sdk field.
 */
package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public class RealNameCallback implements VivoRealNameInfoCallback {
    public final VivoPaySdk sdk;

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(694);
    }

    public RealNameCallback(VivoPaySdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public native void onGetRealNameInfoSucc(boolean isRealName, int age);

    @Override
    public native void onGetRealNameInfoFailed();
}
