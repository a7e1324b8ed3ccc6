/*
 * Holds a final boolean flag and a tag string, taken in that order, for a natively implemented
 * run.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskFerro implements Runnable {
    public final boolean flag;
    public final String tag;

    public BridgeTaskFerro(boolean z, String str) {
        this.flag = z;
        this.tag = str;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(598);
    }
}
