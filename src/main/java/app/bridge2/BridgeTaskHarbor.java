/*
 * Packs an int code, a tag, a long time, an int width and a HashMap for a native run. The map
 * reference is kept as passed, so later changes to it show through.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class BridgeTaskHarbor implements Runnable {
    public final int code;
    public final HashMap map;
    public final String tag;
    public final long time;
    public final int width;

    public BridgeTaskHarbor(int code, String tag, long time, int width, HashMap map) {
        this.code = code;
        this.tag = tag;
        this.time = time;
        this.width = width;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(870);
    }
}
