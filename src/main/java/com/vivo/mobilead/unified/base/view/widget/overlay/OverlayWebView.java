package com.vivo.mobilead.unified.base.view.widget.overlay;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

/** The web page laid over an ad: it keeps the ad and product it shows and who hears of its light components. */
public class OverlayWebView extends CommonWebView {
    private AdInfo adInfo;
    private String productCode;
    private LightComponentsListener lightComponentsListener;

    public OverlayWebView(Context context) {
        super(context, true);
    }

    public void bindAd(AdInfo adInfo, String productCode) {
        this.adInfo = adInfo;
        this.productCode = productCode;
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.lightComponentsListener = listener;
    }
}
