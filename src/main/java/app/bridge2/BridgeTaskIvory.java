/*
 * Holds a text and three ints for a native run, passed to the constructor as text, code, width,
 * height; all four are final.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskIvory implements Runnable {
    public final int code;
    public final int height;
    public final String text;
    public final int width;

    public BridgeTaskIvory(String text, int code, int width, int height) {
        this.text = text;
        this.code = code;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(758);
    }
}
