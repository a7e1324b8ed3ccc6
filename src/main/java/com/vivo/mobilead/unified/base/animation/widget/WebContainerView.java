package com.vivo.mobilead.unified.base.animation.widget;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;

/** A template node that holds the H5 end card's web view. */
public class WebContainerView extends NativeViewBase {
    private final AdWebView webView;
    private int progress;
    private int webMode;

    public WebContainerView(VafContext context, ViewCache cache) {
        super(context, cache);
        webView = new AdWebView(context.forViewConstruction());
        __mNative = webView;
    }

    public AdWebView getWebView() {
        return webView;
    }

    public void loadAd(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int index, int adStyle) {
        webView.loadAd(adInfo, posId, backUrlInfo, index, adStyle);
    }

    /** Makes the page ready to show (smart H5 pages load their frame first). */
    public void startLoad() {
        webView.preparePage();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setWebCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    public void pauseWeb() {
        webView.pauseAd();
    }

    public void resumeWeb() {
        webView.resumeAd();
    }

    public void setWebPaused(boolean paused) {
        if (paused) {
            pauseWeb();
        } else {
            resumeWeb();
        }
    }

    public void setWebClickable(boolean clickable) {
        webView.setClickable(clickable);
    }

    public void setWebEnabled(boolean enabled) {
        webView.setEnabled(enabled);
    }

    public void setWebMode(int mode) {
        this.webMode = mode;
    }

    public void destroy() {
        webView.destroy();
    }
}
