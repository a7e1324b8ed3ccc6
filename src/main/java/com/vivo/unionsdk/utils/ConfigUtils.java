/*
 * Returns true when PermissionUtils reports that the permission named by a constant is not
 * granted.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.PermissionUtils;

import app.codec2.StringDecoder;

public final class ConfigUtils {
    public static boolean canNotUseImei(Context ctx) {
        return !PermissionUtils.hasPermissions(ctx, StringDecoder.decode(new byte[]{}, 230));
    }

}
