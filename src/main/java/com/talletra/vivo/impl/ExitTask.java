package com.talletra.vivo.impl;

import android.support.util.dXEk7eyMH;

public class ExitTask implements Runnable {
    @Override
    public native void run();

    static {
        // binds the native methods of this class
        dXEk7eyMH.classes2Init0(371);
    }

    public ExitTask(VivoPaySdk sdk) {
    }
}
