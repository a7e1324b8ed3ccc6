/*
 * Dialog button handler that is built with a GameWebViewClient but does not keep it; the click is
 * handled entirely in native onClick.
 */
package com.velvaza;

import android.content.DialogInterface;
import android.support.util.dXEk7eyMH;

public class ClientCloseClickListener implements DialogInterface.OnClickListener {
    static {
        dXEk7eyMH.classes2Init0(113);
    }

    public ClientCloseClickListener(WebGameActivity.GameWebViewClient client) {}

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
