/*
 * Dialog button handler whose constructor drops the GameWebViewClient it receives, so native
 * onClick works without a stored reference to it.
 */
package com.velvaza;

import android.content.DialogInterface;
import android.support.util.dXEk7eyMH;

public class ClientNegativeClickListener implements DialogInterface.OnClickListener {
    static {
        dXEk7eyMH.classes2Init0(607);
    }

    public ClientNegativeClickListener(WebGameActivity.GameWebViewClient client) {}

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
