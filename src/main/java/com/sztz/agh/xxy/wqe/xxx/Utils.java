package com.sztz.agh.xxy.wqe.xxx;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.bridge.sdk.SdkCore;
import app.storage.kv.NativeInfo;

/**
 * The debug screen's settings, kept in the app's preferences, and the app, device and SDK facts
 * that it shows.
 */
public class Utils {

    private static final String PREFS = "debug_settings";

    private static Context context() {
        return SdkCore.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static String getKey() { return get("key"); }

    public static void setKey(String value) { set("key", value); }

    public static String getCode() { return get("code"); }

    public static void setCode(String value) { set("code", value); }

    public static String getType() { return get("type"); }

    public static void setType(String value) { set("type", value); }

    public static String getMode() { return get("mode"); }

    public static void setMode(String value) { set("mode", value); }

    public static String getOption() { return get("option"); }

    public static void setOption(String value) { set("option", value); }

    public static String getRegion() { return get("region"); }

    public static void setRegion(String value) { set("region", value); }

    public static String getLevel() { return get("level"); }

    public static void setLevel(String value) { set("level", value); }

    public static String getSource() { return get("source"); }

    public static void setSource(String value) { set("source", value); }

    public static String getPort() { return get("port"); }

    public static void setPort(String value) { set("port", value); }

    public static String getHost() { return get("host"); }

    public static void setHost(String value) { set("host", value); }

    public static int getSwitch() {
        return prefs().getInt("switch", 0);
    }

    public static void setSwitch(int value) {
        prefs().edit().putInt("switch", value).commit();
    }

    public static String getAppLabel() {
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public static String getAppVersion() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannelId() {
        return NativeInfo.channel;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return NativeInfo.deviceId;
    }

    /** When the system was built. */
    public static String getBuildTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Build.TIME));
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    /** The application's meta-data value under name, or def when there is none. */
    public static String getMetaValue(String name, String def) {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(name) != null) {
                return String.valueOf(meta.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no such package: the default
        }
        return def;
    }
}
