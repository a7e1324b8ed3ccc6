/*
 * Runnable with a native run and no fields, built by a constructor that takes an SdkBridge.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskIndigo implements Runnable {
    public BridgeTaskIndigo(SdkBridge sdkBridge) {
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(511);
    }
}
