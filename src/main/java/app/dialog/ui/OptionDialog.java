package app.dialog.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The pay hub's choice dialog; its pay and cancel buttons get the click listeners of this package.
 */
public class OptionDialog extends Dialog {

    public OptionDialog(Context context) {
        super(context);
    }
}
