/*
 * Passes through the strings returned by SystemUtils; getImei swaps any exception for a fixed
 * fallback string, while getUsfid lets exceptions reach its caller.
 */
package com.vivo.ic.imei;

import android.content.Context;

import com.vivo.ic.SystemUtils;

import app.codec2.StringDecoder;

public class ImeiUtil {
    public static String getImei(Context context) {
        try {
            String imei = SystemUtils.getImei(context);
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, 246);
        }
    }

    public static String getUsfid(Context context) {
        String ufsid = SystemUtils.getUfsid();
        return ufsid;
    }
}
