package com.ad.bridge;

import android.support.util.dXEk7eyMH;

public class AdDelayTask implements Runnable {
    static {
        dXEk7eyMH.classes2Init0(121);
    }

    public AdDelayTask(AdAgent adAgent) {
    }

    @Override
    public native void run();
}
