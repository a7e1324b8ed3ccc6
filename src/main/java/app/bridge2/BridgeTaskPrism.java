/*
 * Holds three ints and a tag for a native run; the constructor takes code, width, height, then
 * tag, and the ints can be misordered without a compile error.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskPrism implements Runnable {
    public final int code;
    public final int height;
    public final String tag;
    public final int width;

    public BridgeTaskPrism(int code, int width, int height, String tag) {
        this.code = code;
        this.width = width;
        this.height = height;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(1004);
    }
}
