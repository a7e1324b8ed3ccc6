package app.bridge2;

import android.support.util.dXEk7eyMH;

/**
 * Eight values fixed at construction. Note the order: the two ints come first, then label and tag,
 * then height, then the last three strings.
 */
public class BridgeTaskFlint implements Runnable {
    public final int code;
    public final String detail;
    public final String extra;
    public final int height;
    public final String label;
    public final String suffix;
    public final String tag;
    public final int width;

    public BridgeTaskFlint(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5) {
        this.code = i;
        this.width = i2;
        this.label = str;
        this.tag = str2;
        this.height = i3;
        this.detail = str3;
        this.extra = str4;
        this.suffix = str5;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(1042);
    }
}
