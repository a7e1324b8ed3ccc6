package com.vivo.mobilead.web;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.IBridge;
import com.vivo.mobilead.util.LogUtil;

/**
 * The in-app browser's JS bridge handler: the page's bridge calls are run by name ({@code share}, {@code login}, …)
 * once it is attached to a web view and handed its bridge.
 */
public abstract class WebJsBridgeHandler {
    private static final String TAG = "WebJsBridgeHandler";
    private Context context;
    private CommonWebView webView;
    private IBridge bridge;

    public void attach(Context context, CommonWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setBridge(IBridge bridge) {
        this.bridge = bridge;
    }

    public boolean isReady() {
        return context != null && webView != null && bridge != null;
    }

    /** The result of a bridge call; a failed one is logged. */
    public void sendResult(boolean success, String message, Object data) {
        if (!success) {
            LogUtil.w(TAG, "bridge call failed: " + message);
        }
    }

    public abstract void share(String webView, String cbId);

    public abstract void login(String webView, String cbId);
}
