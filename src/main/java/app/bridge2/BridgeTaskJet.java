/*
 * Holds code, width and tag for a native run; the two ints come first and, sharing a type, can be
 * swapped without a compile error.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskJet implements Runnable {
    public final int code;
    public final String tag;
    public final int width;

    public BridgeTaskJet(int code, int width, String tag) {
        this.code = code;
        this.width = width;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(49);
    }
}
