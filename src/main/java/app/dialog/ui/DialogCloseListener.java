/*
 * A click listener that keeps the given Dialog for its native onClick; the PayManager2 argument is
 * accepted but never stored.
 */
package app.dialog.ui;

import android.app.Dialog;
import android.support.util.dXEk7eyMH;
import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    static {
        dXEk7eyMH.classes2Init0(776);
    }

    public DialogCloseListener(PayManager2 payManager2, Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public native void onClick(View view);
}
