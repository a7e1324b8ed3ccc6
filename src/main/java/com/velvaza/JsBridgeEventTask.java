/*
 * Runnable that pairs a JsBridge with a raw HashMap of parameters, both fixed at construction, so
 * the pair can be posted and later used by the native run.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class JsBridgeEventTask implements Runnable {
    public final WebGameActivity.JsBridge bridge;
    public final HashMap params;

    static {
        dXEk7eyMH.classes2Init0(1026);
    }

    public JsBridgeEventTask(WebGameActivity.JsBridge bridge, HashMap params) {
        this.bridge = bridge;
        this.params = params;
    }

    @Override
    public native void run();
}
