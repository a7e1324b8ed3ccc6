/*
 * Runnable with no fields whose run is implemented in native code.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskAtlas implements Runnable {
    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(858);
    }
}
