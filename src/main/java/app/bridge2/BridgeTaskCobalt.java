/*
 * Hands a HashMap to a native run; the reference is stored as passed, so later edits to the map
 * show through.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class BridgeTaskCobalt implements Runnable {
    public final HashMap map;

    public BridgeTaskCobalt(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(397);
    }
}
