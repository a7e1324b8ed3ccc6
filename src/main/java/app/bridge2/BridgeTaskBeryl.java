/*
 * Wraps one final string, set by the constructor, for a Runnable whose run is native.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskBeryl implements Runnable {
    public final String text;

    public BridgeTaskBeryl(String str) {
        this.text = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(18);
    }
}
