/*
 * Holds a string and an int for a native run; the constructor takes the string first, then the
 * code.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskJasper implements Runnable {
    public final int code;
    public final String text;

    public BridgeTaskJasper(String str, int i) {
        this.text = str;
        this.code = i;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(679);
    }
}
