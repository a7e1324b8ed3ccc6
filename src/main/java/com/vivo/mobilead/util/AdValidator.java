package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Whether an ad carries what showing it needs, and whether it is an app ad. */
public final class AdValidator {

    private AdValidator() {
    }

    public static boolean isAdValid(AdInfo adInfo) {
        return adInfo != null && !AdUtils2.isAdInfoIncomplete(adInfo);
    }

    /** An app ad names the app it promotes. */
    public static boolean isAppAd(AdInfo adInfo) {
        return adInfo != null && adInfo.getEndCardInfo() != null
                && adInfo.getEndCardInfo().getPackageName() != null && !adInfo.getEndCardInfo().getPackageName().isEmpty();
    }
}
