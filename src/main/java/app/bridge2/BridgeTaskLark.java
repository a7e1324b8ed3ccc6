package app.bridge2;

import android.support.util.dXEk7eyMH;

/**
 * Eight values fixed at construction. The string comes first, then code, two strings, height, and
 * three more strings.
 */
public class BridgeTaskLark implements Runnable {
    public final int code;
    public final String detail;
    public final String extra;
    public final int height;
    public final String label;
    public final String suffix;
    public final String tag;
    public final String text;

    public BridgeTaskLark(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6) {
        this.text = str;
        this.code = i;
        this.label = str2;
        this.tag = str3;
        this.height = i2;
        this.detail = str4;
        this.extra = str5;
        this.suffix = str6;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(713);
    }
}
