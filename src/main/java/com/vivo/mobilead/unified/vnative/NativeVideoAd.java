package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;

/** The native video ad kind, the fourth native source whose URLs AdClickReporter.forwardNativeUrl forwards. */
public abstract class NativeVideoAd extends BaseAd {
    public NativeVideoAd(Context context, AdParams adParams) {
        super(context, adParams);
    }
}
