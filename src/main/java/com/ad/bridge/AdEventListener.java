package com.ad.bridge;

import android.support.util.dXEk7eyMH;

import app.bridge.sdk.SdkCore;
import app.sdk.bridge.setup.api.SdkError;
import app.sdk.bridge.setup.api.SdkResult;

public class AdEventListener implements SdkCore.SetupListener {
    static {
        dXEk7eyMH.classes2Init0(62);
    }

    public AdEventListener(AdAgent adAgent) {
    }

    @Override
    public native void Oo0oOO(SdkResult sdkResult, SdkError sdkError);
}
