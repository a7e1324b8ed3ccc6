/*
 * Holds one string, set once by the constructor, for a Runnable whose run is native code.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskTimber implements Runnable {
    public final String text;

    public BridgeTaskTimber(String str) {
        this.text = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(115);
    }
}
