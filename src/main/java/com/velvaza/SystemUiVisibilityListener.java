/*
 * Receives changes to the system UI visibility flags and handles them in native code, with the
 * owning WebGameActivity reachable through the final field.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final WebGameActivity activity;

    static {
        dXEk7eyMH.classes2Init0(618);
    }

    public SystemUiVisibilityListener(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onSystemUiVisibilityChange(int visibility);
}
