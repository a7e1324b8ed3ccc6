package com.bytedance.ads.convert.utils;

import android.content.Context;

import com.bytedance.ads.convert.hume.readapk.Pair;
import com.bytedance.applog.IAppLogInstance;

/**
 * Stand-in for the ad-conversion SDK's app-unique-id helper (an outside SDK): the source and the
 * id, taken from the AppLog device id when an instance is given, else from ANDROID_ID.
 */
public final class AppUniqueIdUtils {

    private AppUniqueIdUtils() {
    }

    public static Pair<String, String> getAppUniqueId(Context context, IAppLogInstance appLogInstance) {
        if (appLogInstance != null && appLogInstance.getDid() != null && !appLogInstance.getDid().isEmpty()) {
            return new Pair<>("did", appLogInstance.getDid());
        }
        return new Pair<>("android_id", AndroidIdUtils.getAndroidId(context));
    }
}
