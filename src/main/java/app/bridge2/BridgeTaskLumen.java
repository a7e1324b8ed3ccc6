/*
 * Bundles a string and four ints for a native run, passed as text, code, width, height, depth; the
 * four ints share a type, so misordering them compiles.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskLumen implements Runnable {
    public final int code;
    public final int depth;
    public final int height;
    public final String text;
    public final int width;

    public BridgeTaskLumen(String text, int code, int width, int height, int depth) {
        this.text = text;
        this.code = code;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(109);
    }
}
