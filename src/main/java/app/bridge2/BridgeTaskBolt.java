/*
 * Wraps one final int code, set by the constructor, for a Runnable whose run is native.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskBolt implements Runnable {
    public final int code;

    public BridgeTaskBolt(int i) {
        this.code = i;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(860);
    }
}
