package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.manager.SpConfig;

import java.util.Map;

/** The device ids requests and reports carry: the SDK's own id and the Android id, read once at start. */
public final class DeviceIdUtils {
    public static volatile String primaryId = "";
    public static volatile String secondaryId = "";

    private DeviceIdUtils() {
    }

    public static String readPrimaryId(Context context, String pkgName) {
        return SpConfig.getInstance().getOrCreateId();
    }

    public static String readSecondaryId(Context context, String pkgName) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId() {
        return primaryId == null || primaryId.isEmpty() ? SpConfig.getInstance().getOrCreateId() : primaryId;
    }

    public static void appendDeviceParams(Map<String, String> params) {
        params.put("deviceId", getDeviceId());
        params.put("androidId", secondaryId);
    }
}
