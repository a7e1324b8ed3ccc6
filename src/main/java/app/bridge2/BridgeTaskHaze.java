/*
 * Holds one string, fixed when constructed, for a Runnable implemented in native code.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskHaze implements Runnable {
    public final String text;

    public BridgeTaskHaze(String str) {
        this.text = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(740);
    }
}
