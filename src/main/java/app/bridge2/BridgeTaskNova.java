package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskNova implements Runnable {
    public final int code;
    public final String tag;
    public final String text;

    /**
     * Argument order is string, int, string, stored as text, code and tag.
     */
    public BridgeTaskNova(String str, int i, String str2) {
        this.text = str;
        this.code = i;
        this.tag = str2;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(106);
    }
}
