/*
 * Dialog button handler that keeps the GameWebViewClient it was built with in a final field, where
 * the native onClick can reach it when a button is pressed.
 */
package com.velvaza;

import android.content.DialogInterface;
import android.support.util.dXEk7eyMH;

public class ClientPositiveClickListener implements DialogInterface.OnClickListener {
    public final WebGameActivity.GameWebViewClient client;

    static {
        dXEk7eyMH.classes2Init0(53);
    }

    public ClientPositiveClickListener(WebGameActivity.GameWebViewClient client) {
        this.client = client;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
