package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskPrism implements Runnable {
    public final int code;
    public final int height;
    public final String tag;
    public final int width;

    /**
     * The arguments are three ints followed by a string, stored in that order as code, width,
     * height and tag.
     */
    public BridgeTaskPrism(int i, int i2, int i3, String str) {
        this.code = i;
        this.width = i2;
        this.height = i3;
        this.tag = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(1004);
    }
}
