package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/** Tells a smart H5 page whether the web view preloaded it. */
public class ProtocolPacket {
    private int preloadFlag;

    public void setPreloadFlag(int flag) {
        this.preloadFlag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
