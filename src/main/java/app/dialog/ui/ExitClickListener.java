/*
 * A click listener that stores one PayManager2 at construction for its native onClick; it keeps no
 * other state.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final PayManager2 payManager;

    static {
        dXEk7eyMH.classes2Init0(149);
    }

    public ExitClickListener(PayManager2 payManager2) {
        this.payManager = payManager2;
    }

    @Override
    public native void onClick(View view);
}
