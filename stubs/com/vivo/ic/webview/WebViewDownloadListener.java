// Stand-in for the vivo common web library (com.vivo.ic.webview), which is not part of these sources.
// Hands a page's download to the system once the user has touched the page, or when the ad's interaction type (1 =
// download only after a click) allows it.
package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class WebViewDownloadListener implements DownloadListener {
    private final Context context;
    private final CommonWebView webView;
    private final int interactType;

    public WebViewDownloadListener(Context context, CommonWebView webView, Object adInfo, int interactType, String positionId) {
        this.context = context;
        this.webView = webView;
        this.interactType = interactType;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (interactType == 1 && !webView.isClick()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
