/*
 * String ValueCallback that keeps the ScriptRunner it was built with in a final field, so the
 * native onReceiveValue can pass the value back to that runner.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.webkit.ValueCallback;

public class ScriptRunnerCallback implements ValueCallback<String> {
    public final ScriptRunner runner;

    static {
        dXEk7eyMH.classes2Init0(827);
    }

    public ScriptRunnerCallback(ScriptRunner runner) {
        this.runner = runner;
    }

    @Override
    public native void onReceiveValue(String value);
}
