package com.customize.views;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a short tip in a dialog with an OK button.
 */
public class TipHelper {

    private final Context context;

    public TipHelper(Context context) {
        this.context = context;
    }

    public void showTip2(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
