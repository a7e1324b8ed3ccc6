package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskLumen implements Runnable {
    public final int code;
    public final int depth;
    public final int height;
    public final String text;
    public final int width;

    /**
     * One string followed by four ints, stored as text, code, width, height and depth.
     */
    public BridgeTaskLumen(String str, int i, int i2, int i3, int i4) {
        this.text = str;
        this.code = i;
        this.width = i2;
        this.height = i3;
        this.depth = i4;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(109);
    }
}
