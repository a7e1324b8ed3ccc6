/*
 * Runnable that captures an activity, a WebView and a visibility flag at construction, so that the
 * change can be queued and applied later by the native run.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.webkit.WebView;

public class WebViewVisibilityRunnable implements Runnable {
    public final WebGameActivity activity;
    public final WebView view;
    public final boolean visible;

    static {
        dXEk7eyMH.classes2Init0(757);
    }

    public WebViewVisibilityRunnable(WebGameActivity activity, WebView view, boolean visible) {
        this.activity = activity;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public native void run();
}
