package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** The package of the app that an ad's deeplink opens. */
public final class AdViewHelperPackage {
    private AdViewHelperPackage() {
    }

    public static String getTargetPackage(AdInfo adInfo) {
        return adInfo == null || adInfo.getEndCardInfo() == null ? null : adInfo.getEndCardInfo().getPackageName();
    }
}
