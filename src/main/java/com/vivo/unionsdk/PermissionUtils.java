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

    public static boolean hasPermissions(Context context, String... strArr) {
        for (String permission : strArr) {
            if (context.checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }

    // Returns 3 when a runtime request was made, 2 when the user was sent to a permission page,
    // 0 when everything is already granted.
    public static int requestPermissions(int i, Activity activity, String... strArr) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean z = defaultSharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, 25), true);
        boolean z2 = true;
        for (String str : strArr) {
            if (activity.checkSelfPermission(str) != 0) {
                if (z) {
                    arrayList.add(str);
                } else if (activity.shouldShowRequestPermissionRationale(str)) {
                    arrayList.add(str);
                } else {
                    arrayList2.add(str);
                }
                z2 = false;
            }
        }
        defaultSharedPreferences.edit().putBoolean(StringDecoderAlt.decode(new byte[]{}, 238), false).commit();
        if (arrayList.size() > 0) {
            activity.requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), i);
            return 3;
        } else if (arrayList2.size() > 0) {
            if (!Helpers.isVivoMobile()) {
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecoder.decode(new byte[]{}, 163), StringDecoderAlt.decode(new byte[]{}, 141));
                JumpUtils.jumpToForceClient(activity, 1003, activity.getPackageName(), hashMap);
                Helpers.sHasShowPermissionDialog = true;
            } else {
                jumpToPermissionPage(activity, i, (String[]) arrayList2.toArray(new String[arrayList2.size()]));
            }
            return 2;
        } else {
            return z2 ^ true ? 1 : 0;
        }
    }

    public static String getPermissionName(String str) {
        if (StringDecoder.decode(new byte[]{}, 221).equals(str)) {
            return StringDecoderAlt.decode(new byte[]{}, 97);
        }
        if (StringDecoder.decode(new byte[]{}, 115).equals(str)) {
            return StringDecoderAlt.decode(new byte[]{}, 216);
        }
        if (StringDecoder.decode(new byte[]{}, 63).equals(str)) {
            return StringDecoderAlt.decode(new byte[]{}, 239);
        }
        return StringDecoder.decode(new byte[]{}, 177).equals(str) ? StringDecoder.decode(new byte[]{}, 238) : "";
    }

    private static void jumpToPermissionPage(Activity activity, int reqCode, String... strArr) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderAlt.decode(new byte[]{}, 225));
        sb.append(reqCode);
        sb.append(StringDecoderAlt.decode(new byte[]{}, 184));
        sb.append(strArr);
        LOG.d(StringDecoder.decode(new byte[]{}, 57), sb.toString());
        HashMap hashMap = new HashMap();
        String joinPermissions = joinPermissions(strArr);
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 113), joinPermissions);
        JumpUtils.jumpTo(activity, 1000, activity.getPackageName(), hashMap);
    }

    private static String joinPermissions(String... strArr) {
        int length = strArr.length;
        String str = "";
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(strArr[i]);
                str = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(strArr[i]);
                sb2.append(StringDecoderAlt.decode(new byte[]{}, 193));
                str = sb2.toString();
            }
        }
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 207) + str);
        return str;
    }
}
