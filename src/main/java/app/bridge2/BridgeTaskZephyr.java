/*
 * Holds one string for a native run; the constructor, declared after the static block, also takes
 * an SdkBridge.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskZephyr implements Runnable {
    public final String text;

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(682);
    }

    public BridgeTaskZephyr(SdkBridge sdkBridge, String str) {
        this.text = str;
    }
}
