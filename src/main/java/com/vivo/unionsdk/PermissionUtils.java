/*
 * Checks and requests Android runtime permissions for an activity. requestPermissions sorts each
 * missing permission into a runtime request or a route through JumpUtils, using a stored
 * first-request flag and the rationale check. It then either asks the system, hands off with
 * extras, or reports that nothing is missing. The permissions array is chosen once at class load
 * from the result of Helpers.isVivoMobile.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class PermissionUtils {
    public static String[] permissions;

    static {
        if (Helpers.isVivoMobile()) {
            permissions = new String[]{};
        } else {
            permissions = new String[]{};
        }
    }

    /**
     * Returns true only if every named permission reports 0 (PERMISSION_GRANTED), stopping at the
     * first one that does not; with no names passed it returns true.
     */
    public static boolean hasPermissions(Context context, String... permissionNames) {
        for (String permission : permissionNames) {
            if (context.checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }

    // Returns 3 when a runtime request was made, 2 when the user was sent to a permission page,
    // 0 when everything is already granted.
    public static int requestPermissions(int requestCode, Activity activity, String... permissionNames) {
        ArrayList toRequest = new ArrayList();
        ArrayList toSettings = new ArrayList();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag defaults to true, so on a first call every missing permission goes to the
        // runtime request list whatever the rationale check says.
        boolean firstRequest = defaultSharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, 25), true);
        boolean allGranted = true;
        for (String permission : permissionNames) {
            if (activity.checkSelfPermission(permission) != 0) {
                if (firstRequest) {
                    toRequest.add(permission);
                } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                    toRequest.add(permission);
                } else {
                    toSettings.add(permission);
                }
                allGranted = false;
            }
        }
        // Written with a synchronous commit before any request is issued.
        defaultSharedPreferences.edit().putBoolean(StringDecoderAlt.decode(new byte[]{}, 238), false).commit();
        // Runtime requests take priority: if any permission can still be asked for, the JumpUtils
        // route is skipped on this call even when other permissions need it.
        if (toRequest.size() > 0) {
            activity.requestPermissions((String[]) toRequest.toArray(new String[toRequest.size()]), requestCode);
            return 3;
        } else if (toSettings.size() > 0) {
            if (!Helpers.isVivoMobile()) {
                HashMap extras = new HashMap();
                extras.put(StringDecoder.decode(new byte[]{}, 163), StringDecoderAlt.decode(new byte[]{}, 141));
                JumpUtils.jumpToForceClient(activity, 1003, activity.getPackageName(), extras);
                Helpers.sHasShowPermissionDialog = true;
            } else {
                jumpToPermissionPage(activity, requestCode, (String[]) toSettings.toArray(new String[toSettings.size()]));
            }
            return 2;
        } else {
            // Reached only when no permission was missing, so allGranted is true here and 0 is
            // returned.
            return allGranted ^ true ? 1 : 0;
        }
    }

    public static String getPermissionName(String permission) {
        if (StringDecoder.decode(new byte[]{}, 221).equals(permission)) {
            return StringDecoderAlt.decode(new byte[]{}, 97);
        }
        if (StringDecoder.decode(new byte[]{}, 115).equals(permission)) {
            return StringDecoderAlt.decode(new byte[]{}, 216);
        }
        if (StringDecoder.decode(new byte[]{}, 63).equals(permission)) {
            return StringDecoderAlt.decode(new byte[]{}, 239);
        }
        // Maps four specific permission strings to one fixed decoded string each; any other input,
        // including null, gives an empty string.
        return StringDecoder.decode(new byte[]{}, 177).equals(permission) ? StringDecoder.decode(new byte[]{}, 238) : "";
    }

    /**
     * Logs the request code, then hands off through JumpUtils.jumpTo with code 1000, passing the
     * joined permission names under one extra key.
     */
    private static void jumpToPermissionPage(Activity activity, int reqCode, String... permissionNames) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderAlt.decode(new byte[]{}, 225));
        sb.append(reqCode);
        sb.append(StringDecoderAlt.decode(new byte[]{}, 184));
        sb.append(permissionNames);
        LOG.d(StringDecoder.decode(new byte[]{}, 57), sb.toString());
        HashMap extras = new HashMap();
        extras.put(StringDecoderAlt.decode(new byte[]{}, 113), joinPermissions(permissionNames));
        JumpUtils.jumpTo(activity, 1000, activity.getPackageName(), extras);
    }

    /**
     * The decoded separator goes only between elements, e.g. {a, b, c} becomes a, sep, b, sep, c
     * concatenated; one name gives itself and none gives an empty string, and the result is
     * logged.
     */
    private static String joinPermissions(String... permissionNames) {
        int length = permissionNames.length;
        String joined = "";
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(joined);
                sb.append(permissionNames[i]);
                joined = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(joined);
                sb2.append(permissionNames[i]);
                sb2.append(StringDecoderAlt.decode(new byte[]{}, 193));
                joined = sb2.toString();
            }
        }
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 207) + joined);
        return joined;
    }
}
