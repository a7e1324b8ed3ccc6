/*
 * A click listener with no fields and no constructor; its onClick is declared native.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class OpenClickListener implements View.OnClickListener {
    static {
        dXEk7eyMH.classes2Init0(986);
    }

    @Override
    public native void onClick(View view);
}
