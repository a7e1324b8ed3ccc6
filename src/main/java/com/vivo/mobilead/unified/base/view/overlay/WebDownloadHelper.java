/*
 * Decides whether a web page may start a download and attaches a download listener to a
 * CommonWebView. canDownload reads the view's click flag, then calls isDownloadAllowed, which
 * allows any interact type other than 1 and allows type 1 only after a click; a null view counts
 * as not clicked.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.WebViewDownloadListener;

public class WebDownloadHelper {

    public static boolean isDownloadAllowed(int interactType, boolean isClick) {
        return isClick || interactType != 1;
    }

    /**
     * Interact type defaults to 1 when media info is missing, and a null view is skipped without
     * error.
     */
    public static void bindDownloadListener(AdInfo info, CommonWebView webView, final String positionId) {
        int interactType = 1;
        if (info != null && info.getMediaInfo() != null) {
            interactType = info.getMediaInfo().getInteractType();
        }
        if (webView != null) {
            webView.setDownloadListener(new WebViewDownloadListener(
                    webView.getContext(), webView, info, interactType, positionId));
        }
    }

    public static boolean canDownload(int interactType, CommonWebView webView) {
        boolean isClick = webView != null && webView.isClick();
        return isDownloadAllowed(interactType, isClick);
    }
}
