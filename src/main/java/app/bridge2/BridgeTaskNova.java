/*
 * Holds a text, an int code and a tag for a native run; the constructor takes them in that order,
 * text before code before tag.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskNova implements Runnable {
    public final int code;
    public final String tag;
    public final String text;

    public BridgeTaskNova(String text, int code, String tag) {
        this.text = text;
        this.code = code;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(106);
    }
}
