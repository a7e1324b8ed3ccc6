/*
 * ActionListener that pairs a FenmeNixWindow with a View, both fixed at construction, and
 * implements its one callback, Oo0oOO, natively.
 */
package fenmenix.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class WindowActionListener implements app.ui.listener.ActionListener {
    public final FenmeNixWindow window;
    public final View view;

    static {
        dXEk7eyMH.classes2Init0(482);
    }

    public WindowActionListener(FenmeNixWindow window, View view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public native void Oo0oOO();
}
