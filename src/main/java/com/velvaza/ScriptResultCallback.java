/*
 * String ValueCallback, as used for script results, that keeps no state; its constructor ignores
 * the activity and onReceiveValue is native.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.webkit.ValueCallback;

public class ScriptResultCallback implements ValueCallback<String> {
    static {
        dXEk7eyMH.classes2Init0(319);
    }

    public ScriptResultCallback(WebGameActivity activity) {}

    @Override
    public native void onReceiveValue(String value);
}
