/*
 * ResultListener bound to a WebGameActivity; the string passed to onResult is handled natively,
 * with the activity reachable through the final field.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;

import app.sdk.core.callback.ResultListener;

public class ResultCallback implements ResultListener {
    public final WebGameActivity activity;

    static {
        dXEk7eyMH.classes2Init0(869);
    }

    public ResultCallback(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(String result);
}
