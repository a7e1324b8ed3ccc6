package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

public class ResumeTask implements Runnable {
    public final VivoPaySdk sdk;

    @Override
    public native void run();

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(595);
    }

    public ResumeTask(VivoPaySdk sdk) {
        this.sdk = sdk;
    }
}
