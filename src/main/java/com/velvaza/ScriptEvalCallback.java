/*
 * ValueCallback for String, the type WebView.evaluateJavascript uses for script results; the
 * activity argument is dropped and the value is handled natively.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.webkit.ValueCallback;

public class ScriptEvalCallback implements ValueCallback<String> {
    static {
        dXEk7eyMH.classes2Init0(787);
    }

    public ScriptEvalCallback(WebGameActivity activity) {}

    @Override
    public native void onReceiveValue(String value);
}
