/*
 * Holds a text, two ints and a tag for a native run, taken as text, code, width, tag; code and
 * width can be swapped unnoticed.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskVesper implements Runnable {
    public final int code;
    public final String tag;
    public final String text;
    public final int width;

    public BridgeTaskVesper(String text, int code, int width, String tag) {
        this.text = text;
        this.code = code;
        this.width = width;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(120);
    }
}
