package com.pay.agent;

import android.support.util.dXEk7eyMH;

public class PayInitTask implements Runnable {
    public final String payload;

    static {
        dXEk7eyMH.classes2Init0(544);
    }

    public PayInitTask(PayAgent payAgent, String payload) {
        this.payload = payload;
    }

    @Override
    public native void run();
}
