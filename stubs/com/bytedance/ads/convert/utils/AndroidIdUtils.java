package com.bytedance.ads.convert.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the ad-conversion SDK's ANDROID_ID reader (an outside SDK).
 */
public final class AndroidIdUtils {

    private AndroidIdUtils() {
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
