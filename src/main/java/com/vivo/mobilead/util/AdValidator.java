package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Whether an ad carries the details of the app that it advertises (its end-card info). */
public class AdValidator {
    public static boolean isAdValid(AdInfo adInfo) {
        return adInfo != null && adInfo.getEndCardInfo() != null;
    }

    /** An app ad names the app it promotes. */
    public static boolean isAppAd(AdInfo adInfo) {
        return isAdValid(adInfo) && adInfo.getEndCardInfo().getPackageName() != null
                && !adInfo.getEndCardInfo().getPackageName().isEmpty();
    }
}
