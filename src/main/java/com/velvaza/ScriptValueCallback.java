/*
 * Stateless String ValueCallback whose constructor ignores the given activity; what happens with
 * each received value is decided natively.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.webkit.ValueCallback;

public class ScriptValueCallback implements ValueCallback<String> {
    static {
        dXEk7eyMH.classes2Init0(52);
    }

    public ScriptValueCallback(WebGameActivity activity) {}

    @Override
    public native void onReceiveValue(String value);
}
