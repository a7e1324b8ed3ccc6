/*
 * Carries a string and five ints into a run method implemented in native code. All six fields are
 * final, so any thread that later receives the task sees them fully set.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

public class BridgeTaskAmber implements Runnable {
    public final int code;
    public final int count;
    public final int depth;
    public final int level;
    public final String text;
    public final int width;

    public BridgeTaskAmber(String text, int code, int width, int level, int count, int depth) {
        this.text = text;
        this.code = code;
        this.width = width;
        this.level = level;
        this.count = count;
        this.depth = depth;
    }

    @Override // java.lang.Runnable
    public native void run();

    static {
        dXEk7eyMH.classes2Init0(491);
    }
}
