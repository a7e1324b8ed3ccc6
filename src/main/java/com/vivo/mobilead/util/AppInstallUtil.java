package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.VCustomController;

import java.util.List;

/**
 * The installed-app facts that reports carry on devices other than vivo's: sent only while the media's privacy
 * controller allows the app list, and at most once a day.
 */
public final class AppInstallUtil {
    private static final long CHECK_INTERVAL_MS = 24L * 60 * 60 * 1000;
    private static final String LAST_CHECK_KEY = "app_install_last_check";

    private AppInstallUtil() {
    }

    public static boolean isSupported() {
        VCustomController controller = ConfigManager.getInstance().getCustomController();
        return controller == null || controller.isCanUseApplist();
    }

    public static boolean isDue() {
        return System.currentTimeMillis() - SpConfig.getInstance().getLong(LAST_CHECK_KEY, 0L) >= CHECK_INTERVAL_MS;
    }

    public static void setLastCheckTime(long time) {
        SpConfig.getInstance().putLong(LAST_CHECK_KEY, time);
    }

    /** The packages the user installed, comma separated. */
    public static String getInstallInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                builder.append(builder.length() == 0 ? "" : ",").append(info.packageName);
            }
        }
        return builder.toString();
    }

    /** 1 when the package is installed, else 0. */
    public static int getInstallState(Context context, String packageName) {
        return AdClickHandler.isPackageInstalled(context, packageName) ? 1 : 0;
    }
}
