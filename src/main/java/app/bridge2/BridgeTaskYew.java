/*
 * Carries three ints and six strings into a native run. The constructor order is code, width,
 * label, tag, height, detail, extra, suffix, note; neighbouring arguments of one type, such as the
 * last four strings, can be swapped with no compile error.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskYew implements Runnable {
    public final int code;
    public final String detail;
    public final String extra;
    public final int height;
    public final String label;
    public final String note;
    public final String suffix;
    public final String tag;
    public final int width;

    public BridgeTaskYew(int code, int width, String label, String tag, int height, String detail, String extra, String suffix, String note) {
        this.code = code;
        this.width = width;
        this.label = label;
        this.tag = tag;
        this.height = height;
        this.detail = detail;
        this.extra = extra;
        this.suffix = suffix;
        this.note = note;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(677);
    }
}
