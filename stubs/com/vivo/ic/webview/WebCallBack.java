// Stand-in for the vivo common web library (com.vivo.ic.webview), which is not part of these sources.
package com.vivo.ic.webview;

import android.webkit.WebView;

/** A host's hooks into a page's loading and navigation. */
public interface WebCallBack {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceiverdError(String url);

    boolean shouldHandleUrl(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
