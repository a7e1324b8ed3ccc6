package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/** Keeps each account's web cookies encrypted in the app's preferences. */
public class CookieEncryptUtil {
    private static final String PREFS = "union_cookies";
    private static final String LAST_ACCOUNT = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Context context) {
        String pkg = context.getPackageName();
        return (pkg + "0000000000000000").substring(0, 16);
    }

    public static boolean encrypt(Context context, String account, String cookies) throws Exception {
        byte[] data = AESUtil.encrypt(key(context), cookies);
        return prefs(context).edit().putString(account, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        String stored = prefs(context).getString(account, null);
        if (stored == null) {
            return null;
        }
        return new String(AESUtil.decrypt(key(context), Base64.decode(stored, Base64.NO_WRAP)), "UTF-8");
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(LAST_ACCOUNT, null);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(LAST_ACCOUNT, account).apply();
    }
}
