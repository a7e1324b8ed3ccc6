/*
 * Holds two final strings for a native run; the constructor takes text before name, and swapping
 * them still compiles.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskCoral implements Runnable {
    public final String name;
    public final String text;

    public BridgeTaskCoral(String text, String name) {
        this.text = text;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(1023);
    }
}
