/*
 * Holds a text and a tag for a natively implemented run; both are final and the constructor takes
 * text before tag.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskAxle implements Runnable {
    public final String tag;
    public final String text;

    public BridgeTaskAxle(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(966);
    }
}
