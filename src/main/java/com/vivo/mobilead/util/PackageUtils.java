package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Whether an app is on the device: its version code when it is, -1 when it is not. */
public final class PackageUtils {

    private PackageUtils() {
    }

    @SuppressWarnings("deprecation")
    public static int getPackageState(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
