package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.ic.imei.ImeiUtil;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;

/** Device facts the SDK's requests carry. */
public class Device {
    private static IdInfo sIds;

    public static String getProductName() {
        return Helpers.getProductName();
    }

    public static String getImei(Context context) {
        return ImeiUtil.getImei(context);
    }

    /** The device ids this device gave (none where it has no id provider). */
    public static synchronized IdInfo getDeviceAvalidIds(Context context) {
        if (sIds == null) {
            sIds = new DeviceIdInfo();
        }
        return sIds;
    }
}
