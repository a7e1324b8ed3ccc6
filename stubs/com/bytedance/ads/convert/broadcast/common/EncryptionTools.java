package com.bytedance.ads.convert.broadcast.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

/**
 * Stand-in for the ad-conversion SDK's device-info helper (an outside SDK): memory, disk size and
 * boot time read from the system. getZDataP, the SDK's own encoded package summary, has no
 * counterpart here and gives "".
 */
public final class EncryptionTools {

    private EncryptionTools() {
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    public static long getDiskTotalBytes() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getBootTimeMs() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getZDataP(Context context) {
        return "";
    }
}
