/*
 * TouchListener bound to one FenmeNixWindow at construction; each MotionEvent passed to its
 * callback is handled by the native Oo0oOO.
 */
package fenmenix.ui;

import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;

public class WindowTouchListener implements app.ui.listener.TouchListener {
    public final FenmeNixWindow window;

    static {
        dXEk7eyMH.classes2Init0(70);
    }

    public WindowTouchListener(FenmeNixWindow window) {
        this.window = window;
    }

    @Override
    public native void Oo0oOO(MotionEvent event);
}
