package app.agreement.dialog;

import android.app.Dialog;
import android.content.Context;

import app.permission.PermissionHelper;

/**
 * Dialog of a set size in dp (a negative size is MATCH_PARENT or WRAP_CONTENT) showing a layout.
 */
public class FixedSizeDialog extends Dialog {

    public FixedSizeDialog(Context context, float width, float height, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);
        getWindow().setLayout(toPx(context, width), toPx(context, height));
    }

    private static int toPx(Context context, float dp) {
        return dp < 0 ? (int) dp : PermissionHelper.dpToPx(context, dp);
    }
}
