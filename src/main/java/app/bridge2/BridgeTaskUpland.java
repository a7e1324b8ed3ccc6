/*
 * Holds code, width, height and a tag for a native run; the three leading ints share a type, so
 * misordering them compiles.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskUpland implements Runnable {
    public final int code;
    public final int height;
    public final String tag;
    public final int width;

    public BridgeTaskUpland(int code, int width, int height, String tag) {
        this.code = code;
        this.width = width;
        this.height = height;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(795);
    }
}
