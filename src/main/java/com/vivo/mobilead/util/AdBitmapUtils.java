package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** The ad's material as the views show it: icon, first image, title, description, app and material type. */
public class AdBitmapUtils {
    public static String getIconUrl(AdInfo adInfo) {
        return AdUtils2.getIconUrl(adInfo);
    }

    public static String getFirstImageUrl(AdInfo adInfo) {
        return AdUtils2.getFirstImageUrl(adInfo);
    }

    public static String getImageUrl(AdInfo adInfo) {
        return AdUtils2.getFirstImageUrl(adInfo);
    }

    public static String getTitle(AdInfo adInfo) {
        return adInfo == null ? "" : adInfo.getTitle();
    }

    public static String getDesc(AdInfo adInfo) {
        return AdUtils2.getAdDescription(adInfo);
    }

    public static String getAppName(AdInfo adInfo) {
        return adInfo == null || adInfo.getEndCardInfo() == null ? "" : adInfo.getEndCardInfo().getAppName();
    }

    public static String getPackageName(AdInfo adInfo) {
        return adInfo == null || adInfo.getEndCardInfo() == null ? "" : adInfo.getEndCardInfo().getPackageName();
    }

    /** The material type the ad carries (4 is a video). */
    public static int getMaterialType(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getAdStyle();
    }

    public static int getAdStyle(AdInfo adInfo) {
        return getMaterialType(adInfo);
    }
}
