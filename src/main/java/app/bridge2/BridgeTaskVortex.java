/*
 * Holds an int code and a HashMap for a native run; the map is stored by reference, so later edits
 * show through.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class BridgeTaskVortex implements Runnable {
    public final int code;
    public final HashMap map;

    public BridgeTaskVortex(int i, HashMap hashMap) {
        this.code = i;
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(642);
    }
}
