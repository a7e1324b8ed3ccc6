/*
 * Holds an int code and a tag string for a native run, taken by the constructor in that order.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskQuarry implements Runnable {
    public final int code;
    public final String tag;

    public BridgeTaskQuarry(int i, String str) {
        this.code = i;
        this.tag = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(748);
    }
}
