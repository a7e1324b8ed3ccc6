package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;

/** Whether the app an ad promotes is on the device, and so whether a click may download it. */
public class InstallChecker {
    public static boolean isInstalled(AdInfo adInfo) {
        Context context = AdManager.getInstance().getContext();
        return context != null && AdValidator.isAppAd(adInfo)
                && AdClickHandler.isPackageInstalled(context, adInfo.getEndCardInfo().getPackageName());
    }

    /** A click may start the download: the ad promotes an app that is not installed yet. */
    public static boolean canDownload(AdInfo adInfo) {
        return AdValidator.isAppAd(adInfo) && !isInstalled(adInfo);
    }

    public static boolean canInstall(AdInfo adInfo) {
        return canDownload(adInfo);
    }
}
