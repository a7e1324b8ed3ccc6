package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

public class ResultRunnable implements Runnable {
    public final VivoPaySdk sdk;

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(874);
    }

    public ResultRunnable(VivoPaySdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public native void run();
}
