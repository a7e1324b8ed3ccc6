/*
 * Collects app, device, locale and process facts, and creates the distinct id that identifies the
 * device. createDistinctId prefers a cached or fresh Android ID and otherwise uses a random value,
 * passing either through AESCBCUtil encryption and decryption. It then stores the result in
 * Global's BaseDeviceInfo, notifies the initialization callback and persists it to SPUtils, and
 * getDistinctIdAndType later reads it back from that BaseDeviceInfo. Most getters return a default
 * such as "", null, 0, -1 or false instead of throwing when the context is null or a lookup fails.
 * The other helpers format the time zone offset, make session ids, choose a user agent by thread
 * and search the process list returned by getRunningTasks.
 */
package com.reyun.solar.engine.utils.store;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.infos.BaseDeviceInfo;
import com.reyun.solar.engine.utils.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class OsUtil {
    public static final String HTTP_AGENT = "http.agent";
    public static final String TAG = "SolarEngineSDK.OsUtil";
    /*
      1.通过设备唯一ID生成distinctid
      2.缓存到本地
      3.无法获取设备唯一ID，则随机生成，缓存到本地，
      4.distinctid存储SharedPreference
     */

    public static final int DISTINCTIDTYPE_ERROR = -1001;
    /**
     * getDistinctIdAndType reports DISTINCTIDTYPE_ERROR whenever the stored id is empty, whatever
     * type is stored alongside it.
     */
    public static final int DISTINCTIDTYPE_NORMAL = 1001;
    public static final int DISTINCTIDTYPE_RESERVE = 1002;

    public static String getPackageName(Context context) {
        if (Objects.isNull(context)) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Reads the application label through ApplicationInfo.loadLabel, and returns "" for a null
     * context, a null label or any lookup failure.
     */
    public static String getAppName(Context context) {
        if (Objects.isNull(context)) {
            return "";
        }
        String applicationName;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            CharSequence lable = applicationInfo.loadLabel(packageManager);
            applicationName = Objects.isNull(lable) ? "" : lable.toString();
        } catch (Exception exc) {
            Global.getInstance().getLogger().logError(exc);
            return "";
        }
        return applicationName;
    }

    /**
     * APP Version Code
     */
    public static int getAppVersionCode(Context context) {
        if (Objects.isNull(context)) {
            return -1;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageInfo(context, context.getPackageName());
        } catch (Throwable e) {
            Global.getInstance().getLogger().logError(e);
        }

        return Objects.isNotNull(packageInfo) ? packageInfo.versionCode : -1;
    }

    /**
     * APP Version String
     */
    public static String getAppVersionString(Context context) {
        if (Objects.isNull(context)) {
            return "";
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageInfo(context, context.getPackageName());
        } catch (Throwable e) {
            Global.getInstance().getLogger().logError(e);
        }
        return Objects.isNotNull(packageInfo) ? packageInfo.versionName : null;
    }

    /**
     * 应用渠道
     */
    public static String getAppChannel(Context context, String key) {
        String channel = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return channel;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                //1.get ApplicationInfo
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                //2.get MetaData
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        channel = metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return channel;
    }

    /**
     * 根据包名 获取包信息
     *
     * @throws PackageManager.NameNotFoundException
     */
    public static synchronized PackageInfo getPackageInfo(Context context,
                                                          String packname)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packname, 0);
    }

    /**
     * Uses the deprecated Display.getWidth on the default display, in pixels, and returns 0 for a
     * null context.
     */
    public static int getWidth(Context context) {
        if (Objects.isNull(context)) {
            return 0;
        }
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getHeight(Context context) {
        if (Objects.isNull(context)) {
            return 0;
        }
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static float getDensity(Context context) {
        if (Objects.isNull(context)) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getDeviceModel() {
        String deviceModel = "";
        try {
            // Brand and model are joined with no separator; for example, brand "abc" and model
            // "X1" give "abcX1".
            deviceModel = Build.BRAND + Build.MODEL;
        } catch (Exception exc) {
        }
        return deviceModel;
    }

    public static String getTimeZone() {
        // getRawOffset ignores daylight saving. For example, a raw offset of 28800000 ms gives
        // "GMT+08:00".
        return createGmtOffsetString(true, true, TimeZone.getDefault().getRawOffset());
    }

    /**
     * 返回 distinctid 和 distinctidType
     * Map distinctMap = new HashMap();
     * distinctMap.put("distinctId", distinctId);
     * distinctMap.put("distinctIdType", distinctIdType);
     */
    public static Map<Object, Object> getDistinctIdAndType() {
        Map<Object, Object> idMap = new HashMap<>();
        BaseDeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
        if (Objects.isNull(deviceInfo)) {
            return idMap;
        }
        String distinctId;
        int distinctIdType = deviceInfo.getDistinctIdType();
        distinctId = deviceInfo.getDistinctId();
        if (Objects.isEmpty(distinctId)) {
            idMap.put("distinctId", "");
            distinctIdType = DISTINCTIDTYPE_ERROR;
        } else {
            idMap.put("distinctId", distinctId);

        }
        //DistinctIdType
        idMap.put("distinctIdType", distinctIdType);
        return idMap;
    }

    /**
     * 唯一
     * 创建distinctid
     */
    public static void createDistinctId() {

        String distinctId;
        // 1001 表示由 ANDROID_ID 生成，否则为 1002
        int distinctIdType = DISTINCTIDTYPE_RESERVE;

        String androidID = null;
        String udid = null;

        // A cached "android_id" value from SPUtils takes precedence over reading the Android ID
        // again.
        udid = SPUtils.getString("android_id");
        if (TextUtils.isEmpty(udid)) {
            udid = AndroidIdUtil.getAndroidID(Global.getInstance().getContext());
        }
        if (!Objects.isEmpty(udid)) {
            androidID = udid;
            distinctIdType = DISTINCTIDTYPE_NORMAL;
        }


        String encryptedDistinctId;
        if (Objects.isEmpty(androidID)) {
            // The fallback joins a random UUID with the current millisecond time, and the id type
            // stays DISTINCTIDTYPE_RESERVE.
            String uuid = UUID.randomUUID().toString() + String.valueOf(System.currentTimeMillis());
            encryptedDistinctId = AESCBCUtil.encryptF(uuid);
        } else {
            encryptedDistinctId = AESCBCUtil.encryptF(androidID);
        }
        OnInitializationCallback callback = Global.getInstance().getOnInitializationCallback();
        // An empty encrypted value is treated as failure: the callback receives 104, and neither
        // memory nor cache is updated.
        if (Objects.isEmpty(encryptedDistinctId)) {
            if (Objects.isNotNull(callback)) {
                callback.onInitializationCompleted(104);
            }
            Global.getInstance().getLogger().logError(TAG, "distinctid create failed");

        } else {
            Log.e(TAG, "solar engine SDK init success!");
            // The id stored is the decryptF result of the encrypted value, not the raw input
            // string.
            distinctId = AESCBCUtil.decryptF(encryptedDistinctId);
            // The id is placed in memory before the callback reports 0, so code running from the
            // callback can already read it. The cache write follows afterwards.
            OsUtil.setDistinctIdAndTypeInMemory(distinctId, distinctIdType);
            if (Objects.isNotNull(callback)) {
                callback.onInitializationCompleted(0);
            }
            OsUtil.saveToCache(distinctId, distinctIdType);
        }
    }

    public static void setDistinctIdAndTypeInMemory(String distinctId, int distinctIdType) {
        BaseDeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
        if (Objects.isNotNull(deviceInfo)) {
            deviceInfo.setDistinctId(distinctId);
            deviceInfo.setDistinctIdType(distinctIdType);
        }
    }

    /**
     * An empty id is never written, so existing "distinct_id" and "distinct_id_type" entries are
     * never overwritten with an empty value.
     */
    public static void saveToCache(String distinctId, int distinctIdType) {


        if (Objects.isEmpty(distinctId)) {
            return;
        }

        SPUtils.putString("distinct_id", distinctId);
        SPUtils.putInt("distinct_id_type", distinctIdType);

    }

    /*
      获取Android平台的系统版本号
      返回val使用String类型
    */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        try {
            Locale locale = Locale.getDefault();
            // Locale.toString joins language and country with an underscore, for example "zh_CN".
            return !Objects.isNull(locale) ? locale.toString() : null;
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return null;
        }
    }

    /**
     * 返回系统开机时间，单位毫秒
     */
    public static long getSystemStartupTime() {
        long bootTimestamp;
        // Current wall time minus the time elapsed since boot. For example, 1000000 minus 400000
        // gives 600000. The result moves if the wall clock is changed.
        bootTimestamp = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return bootTimestamp;
    }

    /**
     * 设备制造商
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "" : brand;
    }

    /**
     * Left-pads value with zeros to count digits without truncating. With count 2, value 5 gives
     * "05" and value 123 gives "123".
     */
    public static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * 动态生成UA信息：非主线程读取系统属性，主线程通过WebView获取
     */
    public static String getUserAgent() {
        String userAgent;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the http.agent system property is returned directly, without the
            // empty-string normalization, so it can be null.
            return System.getProperty(HTTP_AGENT);
        } else {
            Context context = Global.getInstance().getContext();
            // A WebView may only be created on the main thread, which is why only this branch
            // builds one to read the default user agent.
            userAgent = new WebView(context).getSettings().getUserAgentString();
        }
        return TextUtils.isEmpty(userAgent) ? "" : userAgent;
    }

    public static String getSessionId() {
        UUID uuid = UUID.randomUUID();
        // Removing the dashes leaves a 32-character hexadecimal string.
        String s = uuid.toString().replace("-", "");
        return s;
    }

    /**
     * Integer division drops leftover seconds. For example, offsetMillis -19800000 gives -330
     * minutes, so the sign becomes '-' and the parts are 5 hours and 30 minutes, giving
     * "GMT-05:30". The capacity of 9 fits the full "GMT+hh:mm" form.
     */
    public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * 判断是否为平板设备
     */
    public static boolean isTablet(Context context) {
        if (Objects.isNull(context)) {
            return false;
        }
        // Only the size bits of screenLayout are compared, so both the LARGE and XLARGE buckets
        // count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns the running app processes from ActivityManager, and null for a null context, a
     * missing service or any exception.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningTasks(Context context) {

        if (context == null) {
            return null;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (activityManager != null) {
                return activityManager.getRunningAppProcesses();
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "getRunningTasks", e);
        }
        return null;
    }

    /**
     * Returns the name of the first process whose pid matches. It returns "" when none matches or
     * the name is empty, and also for a null list, whose iteration throws an exception that is
     * caught here.
     */
    public static String getCurrentProcessName(List<ActivityManager.RunningAppProcessInfo> processes, int myPid) {
        try {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                int pid = runningAppProcessInfo.pid;
                if (pid == myPid) {
                    String processName = runningAppProcessInfo.processName;
                    return !TextUtils.isEmpty(processName) ? processName : "";
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "getCurrentProcessName", e);
            return "";
        }
        return "";
    }

    /**
     * The main process is the one with myPid whose process name equals packageName. A null list
     * throws, and the exception is caught and logged, giving false.
     */
    public static boolean isMainProcess(List<ActivityManager.RunningAppProcessInfo> processes, int myPid, String packageName) {
        try {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                int pid = runningAppProcessInfo.pid;
                if (pid == myPid && TextUtils.equals(runningAppProcessInfo.processName, packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "isMainProcess", e);
            return false;
        }
        return false;
    }
}
