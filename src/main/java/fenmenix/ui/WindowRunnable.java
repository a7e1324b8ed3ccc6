/*
 * Runnable that keeps one FenmeNixWindow, fixed at construction, and does its work in a native run
 * method.
 */
package fenmenix.ui;

import android.support.util.dXEk7eyMH;

public class WindowRunnable implements Runnable {
    public final FenmeNixWindow window;

    static {
        dXEk7eyMH.classes2Init0(692);
    }

    public WindowRunnable(FenmeNixWindow window) {
        this.window = window;
    }

    @Override
    public native void run();
}
