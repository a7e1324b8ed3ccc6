/*
 * Holds two final ints, code then width in constructor order, for a natively implemented run;
 * swapping them still compiles.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskCinder implements Runnable {
    public final int code;
    public final int width;

    public BridgeTaskCinder(int code, int width) {
        this.code = code;
        this.width = width;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(920);
    }
}
