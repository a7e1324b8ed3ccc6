package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the device helpers of the com.vivo.ic base library, which is not part of this project.
 * The IMEI comes from TelephonyManager when the app may read it; the maker's own device id does not
 * exist off its devices, so it is empty.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getUfsid() {
        return "";
    }

    /** Whether the device is the maker's own: its manufacturer name says so. */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
