/*
 * Reads a device IMEI for a given SIM slot. It returns an empty string whenever it cannot get one:
 * a null context, a missing config or IMEI collection disabled, API level 29 or higher, a missing
 * READ_PHONE_STATE permission, or any failure during the lookup.
 */
package com.reyun.solar.engine.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.store.Util;

import java.lang.reflect.Method;

public class CNOsUtil {
    public static String getIMEI(Context context, int slotIndex) {
        if (Objects.isNull(context)) {
            return "";
        }
        boolean imeiEnabled = true;
        if (Global.getInstance().getConfig() == null || !Global.getInstance().getConfig().isImeiEnabled()) {
            imeiEnabled = false;
        }
        // The API level is checked before the permission, so from level 29 on no permission query
        // is made.
        if (!imeiEnabled || Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (!Util.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (Objects.isNotNull(telephonyManager)) {
                // getImei(int) is found by reflection. NoSuchMethodException or any other
                // exception from the lookup or the call lands in the catch and yields an empty
                // string.
                Method method = telephonyManager.getClass().getMethod("getImei", Integer.TYPE);
                if (Objects.isNotNull(method)) {
                    return (String) method.invoke(telephonyManager, Integer.valueOf(slotIndex));
                }
                return "";
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }
}
