// Stand-in for the vivo common web library (com.vivo.ic.webview), which is not part of these sources.
package com.vivo.ic.webview;

/** Tells the JS bridge's messages (URLs of the bridge scheme) from the page's own navigation. */
public final class BridgeUtils {
    public static final String SCHEME = "jsbridge";

    private BridgeUtils() {
    }

    public static boolean isJsBridge(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }
}
