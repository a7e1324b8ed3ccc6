package com.vivo.ad.nativead;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

/**
 * 原生广告的合规要素（应用信息）文字
 */
public class ComplianceElementView extends TextView {
    protected final AdInfo adInfo;
    protected Context context;

    public ComplianceElementView(Context context, AdInfo adInfo) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }
}
