package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The media app's and device's facts that requests and reports carry. */
public final class AppInfoProvider {
    private final Context context;

    private AppInfoProvider(Context context) {
        this.context = context;
    }

    public static AppInfoProvider from(Context context) {
        return new AppInfoProvider(context);
    }

    public static AppInfoProvider getInstance(Context context) {
        return from(context);
    }

    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public String getSecondSourceVersion() {
        return "";
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getNetworkType() {
        return CheckUtil.getNetworkType(context);
    }

    public String getOperator() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        return DeviceIdUtils.secondaryId;
    }

    public int getOrientation() {
        return context == null ? Configuration.ORIENTATION_PORTRAIT : context.getResources().getConfiguration().orientation;
    }

    public int getSimState() {
        return 0;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private DisplayMetrics metrics() {
        return context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
