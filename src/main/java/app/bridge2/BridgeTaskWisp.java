/*
 * Keeps a single final string for a Runnable whose run is native.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskWisp implements Runnable {
    public final String text;

    public BridgeTaskWisp(String str) {
        this.text = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(753);
    }
}
