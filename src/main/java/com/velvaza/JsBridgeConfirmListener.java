/*
 * Dialog button handler bound at construction to one JsBridge, kept in a final field; the click
 * itself is handled in native onClick.
 */
package com.velvaza;

import android.content.DialogInterface;
import android.support.util.dXEk7eyMH;

public class JsBridgeConfirmListener implements DialogInterface.OnClickListener {
    public final WebGameActivity.JsBridge bridge;

    static {
        dXEk7eyMH.classes2Init0(242);
    }

    public JsBridgeConfirmListener(WebGameActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
