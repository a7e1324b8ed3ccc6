/*
 * Holds text and tag strings for a native run, taken in that order by a constructor that also
 * accepts an SdkBridge.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskGlade implements Runnable {
    public final String tag;
    public final String text;

    public BridgeTaskGlade(SdkBridge sdkBridge, String text, String tag) {
        this.text = text;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(338);
    }
}
