/*
 * Caches device and app facts in static fields and answers queries about screen geometry, views,
 * orientation, battery, notch and package data. init fills the screen sides and density through
 * initScreenMetrics, then the physical diagonal, the dpi, the version data and the package name;
 * getDensity and getPackageName refill their caches lazily when init has not run or did not
 * succeed. Most lookups take their context from the AdManager singleton, so while it has none they
 * fall back to defaults: 1080 by 1920 pixels, density 3 and a 5-inch diagonal. The reflection and
 * shell lookups swallow exceptions and return empty strings, null or false instead of throwing.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class CommonUtils {

    /**
     * Display density from DisplayMetrics, or 3 when there is no context or measuring fails; it is
     * 0 until initScreenMetrics first runs.
     */
    private static float density;
    /**
     * Pixels per inch along the diagonal, computed only in init; it stays 0 if init never runs or
     * throws before that step.
     */
    private static long dpi;
    /**
     * Physical diagonal in inches; 5 is used whenever the real size can't be measured.
     */
    private static double screenInches;

    /**
     * The shorter and longer sides of the display in pixels, sorted so they don't swap when the
     * device rotates.
     */
    private static int shortSidePx;
    private static int longSidePx;
    /**
     * Set only when both sides and the density are positive; getDensity keeps re-measuring until
     * it becomes true.
     */
    private static boolean metricsReady;

    /**
     * Empty means not yet known, and getPackageName then tries to fill it.
     */
    private static String packageName = "";
    /**
     * -1 and "0" mark versions not yet read from the PackageManager.
     */
    private static int versionCode = -1;
    private static String versionName = "0";
    /**
     * Volatile so a value stored on one thread is seen by others; a null or empty value makes the
     * next call repeat the reflective lookup.
     */
    private static volatile String cachedDeviceId = "";

    /**
     * Holds install and update times; the version values live in the outer class's fields, which
     * loadPackageInfo writes through the outer setters.
     */
    public static class AppPackageInfo {
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        public static void loadPackageInfo(Context context) {
            // A missing PackageManager leaves every version and time field at its previous value.
            PackageManager pkgManager = context.getPackageManager();
            if (pkgManager == null) {
                return;
            }
            try {
                // Flags 0 asks only for the basic PackageInfo; any failure, such as the package
                // not being found, is logged and leaves the earlier values in place.
                PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
                if (pkgInfo != null) {
                    setVersionCode(pkgInfo.versionCode);
                    setVersionName(pkgInfo.versionName);
                    firstInstallTime = pkgInfo.firstInstallTime;
                    lastUpdateTime = pkgInfo.lastUpdateTime;
                }
            } catch (Exception e) {
                AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 127) + e);
            }
        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Both of these delegate to the outer getters, so they always return the same cached
         * values.
         */
        public static int getVersionCodeValue() {
            return CommonUtils.getVersionCode();
        }

        public static String getVersionNameValue() {
            return CommonUtils.getVersionName();
        }
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /** The view's area in pixels. */
    public static int getViewArea(View v) {
        // A null view counts as area 0 rather than throwing.
        return v == null ? 0 : v.getWidth() * v.getHeight();
    }

    /**
     * Returns the top edge of the view in screen coordinates; v must not be null.
     */
    public static int getViewScreenY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }

    public static float getDensity() {
        // Re-measures whenever the last attempt did not succeed, for example before AdManager has
        // a context; density is then 3 and metricsReady stays false, so the next call tries again.
        if (density <= 0 || !metricsReady) {
            initScreenMetrics();
        }
        return density;
    }

    /**
     * Order matters: the screen sides must be filled before the dpi step divides the pixel
     * diagonal by screenInches.
     */
    public static void init(Context context) {
        try {
            initScreenMetrics();
            screenInches = computeScreenInches();
            // Example: 1080 by 2400 pixels with a 6.0-inch diagonal gives sqrt(1080² + 2400²) ≈
            // 2631.8, divided by 6 ≈ 438.6, rounded to 439.
            dpi = Math.round(Math.sqrt(Math.pow(shortSidePx, 2) + Math.pow(longSidePx, 2)) / screenInches);
            String str = Build.MANUFACTURER;
            // An exception at any step skips the steps after it; the catch resets only
            // screenInches, so dpi or the package data may keep their old values.
            AppPackageInfo.loadPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 147), StringDecoderAlt.decode(new byte[]{}, 124), e);
            screenInches = 5;
        }
    }

    /**
     * Measures at call time through DensityUtils with AdManager's context, not from the cached
     * sides.
     */
    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth(AdManager.getInstance().getContext());
    }

    public static long getDpi() {
        return dpi;
    }


    /**
     * 获取APP包名
     */
    public static String getPackageName() {
        // Fills the cache lazily, first from AppInfoProvider and then from the context itself if
        // the provider gives nothing; with no context the empty value is returned and the next
        // call tries again.
        if ((TextUtils.isEmpty(packageName))) {
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                packageName = AppInfoProvider.getInstance(context).getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = context.getPackageName();
                }
            }
        }
        return packageName;
    }

    private static double computeScreenInches() {
        //只有在API 17之后才能获取真实分辨率
        if (Build.VERSION.SDK_INT < 17) {
            return 5;
        }
        // Uses AdManager's context rather than any context passed to init.
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return 5;
        }
        try {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoderAlt.decode(new byte[]{}, 154));
            Point outPoint = new Point();
            // getRealSize includes the system bars, so the diagonal covers the whole panel.
            wm.getDefaultDisplay().getRealSize(outPoint);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Divides each side in pixels by that axis's dpi to get inches, then takes the
            // diagonal; e.g. 1080/400 = 2.7 and 2400/400 = 6.0 give sqrt(7.29 + 36) ≈ 6.58 inches.
            return Math.sqrt(Math.pow(outPoint.x / metrics.xdpi, 2) + Math.pow(outPoint.y / metrics.ydpi, 2));
        } catch (Exception e) {
            // Appending an empty string turns a null message into the text "null" before logging.
            String msg = e.getMessage() + "";
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 233), msg);
        }
        return 5;
    }

    /**
     * Puts the second command's first output line before the first command's, only when the
     * SystemUtils device check passes; a null line joins as the text "null".
     */
    public static String getSystemVersionInfo() {
        if (SystemUtils.isVivoPhone()) {
            return execShellLineSecond() + execShellLineFirst();
        } else {
            return "";
        }
    }

    @Nullable
    private static String execShellLineFirst() {
        BufferedReader reader = null;
        String ret;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoderAlt.decode(new byte[]{}, 234));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            ret = reader.readLine();
            reader.close();
        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
        // Closing again after the close inside the try is harmless, because closing an already
        // closed BufferedReader does nothing.
        try {
            reader.close();
        } catch (Exception e) {
        }
        return ret;
    }

    @Nullable
    private static String execShellLineSecond() {
        BufferedReader reader = null;
        String ret;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 81));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            ret = reader.readLine();
            reader.close();
        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
        try {
            reader.close();
        } catch (Exception e) {
        }
        return ret;
    }

    public static String getDeviceIdViaReflection() {
        // Once a non-empty id has been obtained it is returned without any further reflection.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 225));
            String methodName = StringDecoder.decode(new byte[]{}, 78);
            // Looks up a public method taking two strings; invoke passes the Class object as the
            // receiver, which a static method ignores.
            Method getDeviceId = cls.getMethod(methodName, String.class, String.class);
            cachedDeviceId = (String) getDeviceId.invoke(cls, StringDecoder.decode(new byte[]{}, 160), StringDecoderAlt.decode(new byte[]{}, 182));
            return cachedDeviceId;
        } catch (Throwable e) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 90), StringDecoderAlt.decode(new byte[]{}, 13) + e.getMessage());
            return "";
        }
    }

    /**
     * Sorts the display's width and height into short and long sides; e.g. a landscape 2400 by
     * 1080 screen gives shortSidePx 1080 and longSidePx 2400, the same as in portrait.
     */
    private static void initScreenMetrics() {
        try {
            // Without a context it uses a 1080 by 1920 screen at density 3 and returns before the
            // log line.
            if (AdManager.getInstance().getContext() == null) {
                shortSidePx = 1080;
                longSidePx = 1920;
                density = 3;
                return;
            }
            // widthPixels and heightPixels follow the current orientation, which is why the two
            // are compared next.
            int width = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int height = AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            if (height < width) {
                longSidePx = width;
                shortSidePx = height;
            } else {
                longSidePx = height;
                shortSidePx = width;
            }
            density = AdManager.getInstance().getContext().getResources().getDisplayMetrics().density;
            // A zero side or density leaves metricsReady as it was, so getDensity will measure
            // again.
            if (shortSidePx > 0 && longSidePx > 0 && density > 0) {
                metricsReady = true;
            }
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 224), StringDecoderAlt.decode(new byte[]{}, 127), e);
            // On failure the same defaults are set, but metricsReady keeps its earlier value.
            shortSidePx = 1080;
            longSidePx = 1920;
            density = 3;
        }
        // Logs the sides and density after both a measured run and a failed one.
        AdLogger.logInfo(StringDecoderAlt.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 80) + shortSidePx + StringDecoderAlt.decode(new byte[]{}, 218) + longSidePx + StringDecoder.decode(new byte[]{}, 52) + density);
    }

    /**
     * Returns the stored value, so a caller can assign and use it in one expression.
     */
    public static int setVersionCode(int version) {
        versionCode = version;
        return versionCode;
    }

    /**
     * 获取到view的可见区域的右 底边
     */
    public static int[] getViewVisibleBottomRight(View view) {

        Rect globalRect = new Rect();
        // The edges are in the root view's global coordinates; view must not be null.
        view.getGlobalVisibleRect(globalRect);

        return new int[]{globalRect.right, globalRect.bottom};
    }

    /**
     * Android屏幕方向问题 判断当手机的方向为横的还是竖的
     */
    public static boolean isLandscape(Context context) {
        // Any missing link in the context, resources, configuration chain counts as not landscape,
        // so isPortrait reports true for it.
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    /** A tablet-sized screen: its shortest side is at least 600dp. */
    public static boolean isLargeScreen(Context context) {
        // A null context gives false; smallestScreenWidthDp does not change when the device
        // rotates.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String setVersionName(String version) {
        versionName = version;
        return versionName;
    }

    /**
     * 自开机到现在的毫秒数，包括休眠耗时
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 获取view坐标位置
     *
     * @return int[] {x, y}
     */
    public static int[] getLocationOnScreen(View view) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return location;
    }

    /**
     * Reads one integer from Settings.System; -1 means the setting is absent or could not be read,
     * since any exception is swallowed.
     */
    public static int getSystemIntSetting(Context context) {
        int orientation = -1;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            orientation = Settings.System.getInt(contentResolver, StringDecoderAlt.decode(new byte[]{}, 43));
        } catch (Exception e) {
        }
        return orientation;
    }


    public static int getScreenWidthPixels(Context context) {

        // Each missing link falls back to DensityUtils.dip2px with 1080 dp, passing on the same
        // context, which may be null here.
        if (context == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        // The width follows the current orientation, unlike the cached short side.
        return metrics.widthPixels;
    }


    /**
     * 获取当前的电池电量
     */
    public static String getBatteryLevel(Context context) {
        // BatteryManager.getIntProperty needs API 21; below that, or if the lookup throws, a fixed
        // string from the decoder is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int chargeLevel = -1;
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(StringDecoderAlt.decode(new byte[]{}, 218));
                // A missing service leaves chargeLevel at -1, so the result is "-1".
                if (batteryManager != null) {
                    chargeLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
                return String.valueOf(chargeLevel);
            } catch (Exception e) {
                String msg = e.getMessage() + "";
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 37), msg);
            }
        }
        return StringDecoderAlt.decode(new byte[]{}, 183);
    }

    /**
     * Uses the same fallbacks as getScreenWidthPixels; both orientation branches return
     * heightPixels, so the result is the current height either way.
     */
    public static int getScreenHeightPixels(Context context) {
        if (context == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return metrics.heightPixels;
        } else {
            return metrics.heightPixels;
        }
    }

    /**
     * 是否是刘海屏
     */
    public static boolean isNotchDevice(Activity activity) {

        // An exception on any reflective path leaves this false, so a failure reads as no notch.
        boolean isNotchDevice = false;

        try {
            // Picks one of three paths by API level: from R on, two methods are looked up by name
            // through reflection, and from P on and below P, reflectInvoke calls a named class's
            // method on the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window window = activity.getWindow();

                // Scans the methods declared by the window class's superclass by name; if several
                // match, the last one wins.
                Class c = window.getClass();
                Method rootDecourViewMethod = null;
                if (c != null && c.getSuperclass() != null) {
                    Method[] superDeclaredMethods = c.getSuperclass().getDeclaredMethods();
                    for (Method superDeclaredMethod : superDeclaredMethods) {
                        if (superDeclaredMethod == null) {
                            continue;
                        }
                        if (StringDecoder.decode(new byte[]{}, 222).equals(superDeclaredMethod.getName())) {
                            rootDecourViewMethod = superDeclaredMethod;
                        }
                    }
                }

                Object ViewObj = null;
                // If no method matched, only a warning is logged and the result stays false.
                if (rootDecourViewMethod == null) {
                    AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 227), StringDecoderAlt.decode(new byte[]{}, 29));
                } else {
                    ViewObj = rootDecourViewMethod.invoke(window);
                }

                if (ViewObj != null) {
                    Method[] declaredMethods = ViewObj.getClass().getDeclaredMethods();
                    // falls back to the root view method when no match is found
                    Method getDisplayCutoutMethod = rootDecourViewMethod;
                    for (Method declaredMethod : declaredMethods) {
                        if (declaredMethod == null) {
                            continue;
                        }
                        if (StringDecoderAlt.decode(new byte[]{}, 251).equals(declaredMethod.getName())) {
                            getDisplayCutoutMethod = declaredMethod;
                        }
                    }

                    // The result is unboxed to a boolean; a null return throws, and the catch
                    // leaves false.
                    isNotchDevice = (Boolean) getDisplayCutoutMethod.invoke(ViewObj);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A null result keeps false; a non-boolean result throws ClassCastException, which
                // the catch turns into false.
                Object result = reflectInvoke(activity, StringDecoderAlt.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 211));
                if (result != null) {
                    isNotchDevice = (boolean) result;
                }
            } else {
                Object result = reflectInvoke(activity, StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 2));
                if (result != null) {
                    // Only an integer result of 2 counts as a notch; a non-integer result throws
                    // and ends in the catch.
                    int value = (int) result;
                    if (value == 2) {
                        isNotchDevice = true;
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 236), e);
        }

        AdLogger.logInfo(StringDecoderAlt.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 150) + isNotchDevice);
        return isNotchDevice;
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight(AdManager.getInstance().getContext());
    }

    /**
     * Loads the class by name and calls its public no-argument method on obj; any exception,
     * including a missing class or method, gives null.
     */
    private static Object reflectInvoke(Object obj, String path,
                                        String methodName) {
        try {
            Class<?> localClass = Class.forName(path);
            Method method = localClass.getMethod(methodName);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            return method.invoke(obj);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        return null;
    }

    /** The version of the ad strategy the SDK runs; this build has one. */
    public static int getStrategyVersion() {
        return 1;
    }

    /** When the device booted, in milliseconds since the epoch. */
    public static long getBootTime() {
        // Subtracting the uptime from the wall clock means the value shifts if the system clock is
        // changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** 1 in portrait, 2 in landscape, as the app's configuration has it. */
    public static int getDisplayMode() {
        Context context = AdManager.getInstance().getContext();
        // With no context the mode is 1, the same as portrait.
        return context != null && isLandscape(context) ? 2 : 1;
    }

    /** The app store whose version reports carry; its package name is not named in this build, so none is found. */
    public static class StoreInfo {
        public static int getVersion() {
            return 0;
        }
    }

    /** Sequence numbers of the ad requests of this run. */
    public static class Ids {
        /**
         * One counter for the whole process; incrementAndGet gives unique ids across threads, and
         * the first id is 1.
         */
        private static final java.util.concurrent.atomic.AtomicLong SEQ = new java.util.concurrent.atomic.AtomicLong();

        public static long getSeqId() {
            return SEQ.incrementAndGet();
        }

        public static long getOaId() {
            return 0L;
        }
    }
}
