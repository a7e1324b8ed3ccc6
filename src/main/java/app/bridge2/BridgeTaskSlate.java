/*
 * Carries seven strings and two ints into a native run. The constructor order is text, code,
 * label, tag, height, detail, extra, suffix, note; the trailing four strings sit side by side, so
 * swapping any of them still compiles.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskSlate implements Runnable {
    public final int code;
    public final String detail;
    public final String extra;
    public final int height;
    public final String label;
    public final String note;
    public final String suffix;
    public final String tag;
    public final String text;

    public BridgeTaskSlate(String text, int code, String label, String tag, int height, String detail, String extra, String suffix, String note) {
        this.text = text;
        this.code = code;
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
        dXEk7eyMH.classes2Init0(303);
    }
}
