/*
 * Static Android helpers for an SDK. They read the signing certificate of an APK file through
 * reflection on the platform package parser and hash it, look up version data for installed
 * packages and archive files, and read system properties to build a product name. They also find
 * the current process name through several fallbacks, open URLs, and parse or format small values.
 * For signatures, getApkSignature feeds signatureToSha1 and toHexString, then md5Summary or
 * getSignatureSha256. The only state kept between calls is the lazily cached mClassEnv. Class,
 * method, property and log strings come from StringDecoder or StringDecoderAlt calls rather than
 * literals.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.session.StartupManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class Helpers {
    public static boolean sHasShowPermissionDialog = false;
    private static final String TAG = StringDecoderAlt.decode(new byte[]{}, 149);
    private static final String VIVO = StringDecoder.decode(new byte[]{}, 150);
    private static final String BBK = StringDecoder.decode(new byte[]{}, 14);
    private static final String PROPERTY_UNKNOWN = StringDecoder.decode(new byte[]{}, 216);
    /**
     * Tri-state cache for isDynamicEnv: -1 means not yet computed, 0 means no, 1 means yes.
     */
    private static int mClassEnv = -1;

    /**
     * Returns the same fixed string on every call; context is not read.
     */
    public static String formatPackageVersion(Context context) {
        return StringDecoder.decode(new byte[]{}, 110);
    }

    /**
     * The return value is inverted from what might be expected: false means either nothing was
     * attempted (boo false) or the reflective static no-arg call succeeded, and true means the
     * lookup or invoke threw.
     */
    public static boolean disableFileUriExposure(boolean boo) {
        if (!boo) {
            return false;
        }
        String className = StringDecoderAlt.decode(new byte[]{}, 158);
        String methodName = StringDecoder.decode(new byte[]{}, 36);
        try {
            Class<?> exposureClass = Class.forName(className);
            Method method = exposureClass.getMethod(methodName);
            method.invoke(null);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The result depends only on whether a constant string is non-empty, so every call returns the
     * same value.
     */
    public static boolean isThirdApp() {
        boolean isThird = !TextUtils.isEmpty(StringDecoderAlt.decode(new byte[]{}, 10));
        return isThird;
    }

    /**
     * Any failure yields null rather than throwing: null or non-numeric amount, division by zero,
     * or a quotient with a non-terminating decimal expansion (BigDecimal.divide without a
     * MathContext throws ArithmeticException then). toPlainString avoids exponent notation in the
     * result.
     */
    public static String fen2Yuan(String amount) {
        try {
            BigDecimal bigDecimalYuan = new BigDecimal(amount);
            BigDecimal bigDecimalHun = new BigDecimal(StringDecoderAlt.decode(new byte[]{}, 232));
            return bigDecimalYuan.divide(bigDecimalHun).toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

    // Parses the archive reflectively; the parser API differs by SDK level.
    private static Signature getApkSignature(String path) {
        // On SDK 21 and later the parser is built with no arguments and parses a File; on 20 and
        // earlier it takes the path in its constructor and a four-argument parse method. Within
        // the newer branch, SDK 28 and later read certificates through a nested object reached by
        // two private fields; 21 to 27 read an array field directly from the parsed package. Only
        // the first certificate is returned. An empty array, a null field or any reflection
        // failure throws inside the try and ends as a logged null.
        String className = StringDecoder.decode(new byte[]{}, 105);
        try {
            Class packageParserClass = Class.forName(className);
            Object packageParser = null;
            if (Build.VERSION.SDK_INT > 20) {
                packageParser = packageParserClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            } else {
                packageParser = packageParserClass.getConstructor(new Class[]{String.class}).newInstance(path);
            }
            if (Build.VERSION.SDK_INT > 20) {
                String methodName = StringDecoderAlt.decode(new byte[]{}, 150);
                Class[] typeArgArray = {File.class, Integer.TYPE};
                Method packageParserMethod = packageParserClass.getDeclaredMethod(methodName, typeArgArray);
                Object pkg = packageParserMethod.invoke(packageParser, new File(path), 64);
                // Here the collection step takes a boolean instead of the flag value 64, and the
                // certificate array sits one object deeper than in the 21 to 27 layout.
                if (Build.VERSION.SDK_INT >= 28) {
                    String methodNamePackage = StringDecoderAlt.decode(new byte[]{}, 134);
                    Class[] typeArgArrayEnd = {pkg.getClass(), Boolean.TYPE};
                    Method aMethod = packageParserClass.getDeclaredMethod(methodNamePackage, typeArgArrayEnd);
                    aMethod.invoke(packageParser, new Object[]{pkg, Boolean.FALSE});
                    Field pi = pkg.getClass().getDeclaredField(StringDecoderAlt.decode(new byte[]{}, 18));
                    pi.setAccessible(true);
                    Object mSigningDetails = pi.get(pkg);
                    Field mSigningCertificates = mSigningDetails.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 220));
                    mSigningCertificates.setAccessible(true);
                    Signature[] signs = (Signature[]) mSigningCertificates.get(mSigningDetails);
                    return signs[0];
                }
                String methodNamePackage2 = StringDecoder.decode(new byte[]{}, 135);
                Class[] typeArgArrayEnd2 = {pkg.getClass(), Integer.TYPE};
                Method aMethod2 = packageParserClass.getDeclaredMethod(methodNamePackage2, typeArgArrayEnd2);
                aMethod2.invoke(packageParser, new Object[]{pkg, 64});
                Field mSignatures = pkg.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 113));
                Signature[] signs2 = (Signature[]) mSignatures.get(pkg);
                return signs2[0];
            }
            // Reached only on SDK 20 and earlier. Default DisplayMetrics are supplied because this
            // parse signature requires a metrics argument.
            String legacyMethodName = StringDecoder.decode(new byte[]{}, 193);
            Class[] args = {File.class, String.class, DisplayMetrics.class, Integer.TYPE};
            Method packageParserMethod2 = packageParserClass.getDeclaredMethod(legacyMethodName, args);
            DisplayMetrics sMetrics = new DisplayMetrics();
            sMetrics.setToDefaults();
            Object pkg2 = packageParserMethod2.invoke(packageParser, new File(path), path, sMetrics, 64);
            String methodNamePackage3 = StringDecoderAlt.decode(new byte[]{}, 247);
            Class[] typeArgArrayEnd3 = {pkg2.getClass(), Integer.TYPE};
            Method aMethod3 = packageParserClass.getDeclaredMethod(methodNamePackage3, typeArgArrayEnd3);
            aMethod3.invoke(packageParser, pkg2, 64);
            Field mSignatures2 = pkg2.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 42));
            Signature[] signs3 = (Signature[]) mSignatures2.get(pkg2);
            return signs3[0];
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 101), StringDecoderAlt.decode(new byte[]{}, 165), e);
            return null;
        }
    }

    /**
     * The MD5-style summary is taken over the hex text produced by signatureToSha1, not over the
     * raw certificate bytes. A null signature propagates: signatureToSha1 returns null, and
     * md5Summary returns null for null input.
     */
    public static String getApkSignatureMd5(String path) {
        Signature signature = getApkSignature(path);
        return md5Summary(signatureToSha1(signature));
    }

    // On failure the input is returned unchanged.
    private static String md5Summary(String str) {
        String des = str;
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoderAlt.decode(new byte[]{}, 221));
            md.reset();
            byte[] desbytes = str.getBytes(StringDecoder.decode(new byte[]{}, 169));
            md.update(desbytes);
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            // Each byte is masked with 255 so negative bytes print as two hex digits. For example,
            // -1 becomes 255 and prints as "ff". Byte 0x0a prints as the single character "a", so
            // a prefix string is appended first to keep a fixed width per byte.
            for (int index = 0; index < bytes.length; index++) {
                String c = Integer.toHexString(255 & bytes[index]);
                int hexLength = c.length();
                if (hexLength == 1) {
                    sb.append(StringDecoderAlt.decode(new byte[]{}, 112));
                    sb.append(c);
                } else {
                    sb.append(c);
                }
            }
            des = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e2) {
        }
        return des;
    }

    /**
     * The two "no value" results differ: an empty string when StartupManager is disabled, and null
     * when context or PackageManager is null or the package is not installed.
     */
    public static String getAppVersionName(Context context, String pkgName) {
        if (!StartupManager.getInstance().isEnabled()) {
            return "";
        }
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
                    if (pkgInfo != null) {
                        return pkgInfo.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Unlike getAppVersionName, both the disabled case and every failure return the same value,
     * -1, so callers cannot tell them apart.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        if (!StartupManager.getInstance().isEnabled()) {
            return -1;
        }
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
                    if (pkgInfo != null) {
                        return pkgInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Digests the certificate's encoded bytes with the algorithm named by the decoded string and
     * renders them through toHexString. It returns null for a null signature or an unavailable
     * algorithm.
     */
    private static String signatureToSha1(Signature sig) {
        String result;
        if (sig == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoderAlt.decode(new byte[]{}, 156));
            md.update(sig.toByteArray());
            byte[] digest = md.digest();
            result = toHexString(digest);
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Boolean.parseBoolean never throws and returns true only for "true" in any letter case. So
     * any other non-empty text, such as "yes" or "1", gives false, not defaultValue. Only null or
     * empty input returns defaultValue.
     */
    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            boolean result = Boolean.parseBoolean(value);
            return result;
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 217), e);
            return defaultValue;
        }
    }

    /**
     * Null or empty input, text that is not a plain decimal int (for example "abc" or " 5" with a
     * space), and values out of int range (for example "2147483648") all return defaultValue.
     * Every case except empty input is logged.
     */
    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            int result = Integer.parseInt(value);
            return result;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 85), StringDecoderAlt.decode(new byte[]{}, 191), e);
            return defaultValue;
        }
    }

    /**
     * Invokes a static one-String getter found by reflection. defaultValue is never passed to that
     * getter; it is substituted here whenever the call throws or yields null or an empty string.
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String result;
        try {
            Class systemPropertiesClass = Class.forName(StringDecoderAlt.decode(new byte[]{}, 207));
            Method method = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[]{}, 114), new Class[]{String.class});
            result = (String) method.invoke(null, new Object[]{key});
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Queries a first property and falls back to a second one when the first is empty or equals a
     * marker value. If the second is also empty or a marker, Build.MODEL is returned unchanged.
     * Otherwise the chosen value gets a prefix unless its lower-cased form already contains a
     * given substring. The first and second property paths use different prefixes and substrings.
     */
    public static String getProductName() {
        String productName = getSystemProperties(StringDecoderAlt.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 4));
        if (TextUtils.isEmpty(productName) || StringDecoder.decode(new byte[]{}, 227).equals(productName)) {
            productName = getSystemProperties(StringDecoder.decode(new byte[]{}, 235), StringDecoderAlt.decode(new byte[]{}, 203));
            if (StringDecoder.decode(new byte[]{}, 20).equals(productName) || TextUtils.isEmpty(productName)) {
                productName = Build.MODEL;
            } else if (!productName.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 7))) {
                String productName2 = StringDecoder.decode(new byte[]{}, 236) + productName;
                return productName2;
            }
            return productName;
        } else if (!productName.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 117))) {
            return StringDecoder.decode(new byte[]{}, 173) + productName;
        } else {
            return productName;
        }
    }

    /**
     * Masks each byte with 255 before formatting, so byte -1 is formatted as 255. Null or
     * zero-length input returns an empty string rather than null.
     */
    public static String toHexString(byte[] b) {
        if (b != null && b.length != 0) {
            StringBuilder sb = new StringBuilder();
            int length = b.length;
            for (int i = 0; i < length; i++) {
                sb.append(String.format(StringDecoder.decode(new byte[]{}, 138), Integer.valueOf(b[i] & 255)));
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Logs the manufacturer, then matches case-insensitively: true if the lower-cased value
     * contains one token or starts with another. An empty manufacturer is logged and gives false.
     */
    public static boolean isVivoMobile() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 251), StringDecoderAlt.decode(new byte[]{}, 149));
            return false;
        } else {
            String message = StringDecoder.decode(new byte[]{}, 152) + manufacturer;
            LOG.i(StringDecoder.decode(new byte[]{}, 59), message);
            if (manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 94)) || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 230))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Callers should not expect this to return. killProcess targets this process's own pid, and
     * System.exit(0) runs only if execution continues after it.
     */
    public static void killCurrentProcess() {
        LOG.i(StringDecoderAlt.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 42));
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * targetPkg is passed to getPackageArchiveInfo, so it must be the file path of an APK archive,
     * not an installed package name. Any failure, including an unparsable file, yields null.
     */
    public static String getPackageVersion(Context context, String targetPkg) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo info = pm.getPackageArchiveInfo(targetPkg, 0);
                    if (info != null) {
                        return info.versionName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same archive-path lookup as getPackageVersion, but it returns the package name declared
     * inside the archive.
     */
    public static String getPackageName(Context context, String targetPkg) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo info = pm.getPackageArchiveInfo(targetPkg, 0);
                    if (info != null) {
                        return info.packageName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Tries first with the intent bound to one package. Only ActivityNotFoundException triggers
     * the second attempt, which uses another action with no package restriction so the system
     * picks a handler. Other exceptions from startActivity are not caught here and reach the
     * caller.
     */
    public static boolean openByBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 90));
            intent.setData(Uri.parse(url));
            intent.setPackage(StringDecoderAlt.decode(new byte[]{}, 49));
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent2 = new Intent(StringDecoder.decode(new byte[]{}, 246));
                intent2.setData(Uri.parse(url));
                context.startActivity(intent2);
                LOG.i(StringDecoder.decode(new byte[]{68, 87, 103, 69, 100, 66, 70, 106, 69, 65, 61, 61, 10}, 69),
                        StringDecoder.decode(new byte[]{}, 249));
                return true;
            } catch (ActivityNotFoundException e2) {
                LOG.e(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 241));
                return false;
            }
        }
    }

    /**
     * Precondition: context must be non-null and must return an ActivityManager. Unlike
     * getCurrentProcessNameByActivityManager, this method has no null checks for either. It
     * returns null when the list is null or has no entry with this pid.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 213));
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityManager(Context context) {
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList;
        if (context == null) {
            return null;
        }
        int pid = Process.myPid();
        // Every missing piece returns null: a null context, a null ActivityManager, a null process
        // list, or no entry matching this process's pid.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 221));
        if (activityManager == null || (appProcessInfoList = activityManager.getRunningAppProcesses()) == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Application.getProcessName exists only from API 28, so older levels return null and leave
     * the caller to fall back.
     */
    public static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Passing false loads the class without running its static initializers. The result is
            // used only if it is a String. Any Throwable, including linkage errors, is logged and
            // gives null.
            Class<?> activityThread = Class.forName(StringDecoder.decode(new byte[]{}, 23), false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 248));
            method.setAccessible(true);
            Object invoke = method.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 202), StringDecoderAlt.decode(new byte[]{}, 11), e);
        }
        return processName;
    }

    /**
     * Tries the cheapest source first: the API 28 method, then the reflective static call, then
     * scanning running processes. An empty name counts as a miss. context is used only by the last
     * step, so with a null context the result is null if both earlier steps miss.
     */
    public static String getCurrentProcessNameNew(Context context) {
        String processName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        String processName2 = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName2)) {
            return processName2;
        }
        return getCurrentProcessNameByActivityManager(context);
    }

    /**
     * Computed at most once per cached result. Later calls read mClassEnv directly. A null loader,
     * or a loader class with no canonical name (such as an anonymous class), leaves the value at
     * 0.
     */
    public static boolean isDynamicEnv() {
        if (mClassEnv == -1) {
            mClassEnv = 0;
            ClassLoader loader = Helpers.class.getClassLoader();
            if (loader != null) {
                String className = loader.getClass().getCanonicalName();
                if (className != null && className.startsWith(StringDecoderAlt.decode(new byte[]{}, 0))) {
                    mClassEnv = 1;
                }
            }
        }
        return mClassEnv == 1;
    }

    /**
     * The cursor must already be positioned on a row. getColumnIndex returns -1 for an unknown
     * column, which maps to null here. Cursor.getString can also return null for a SQL NULL value.
     */
    public static String getStringFromCursor(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return null;
        }
        String value = cursor.getString(columnIndex);
        return value;
    }

    /**
     * Unlike getApkSignatureMd5, this hashes the raw certificate bytes and reports failure as an
     * empty string rather than null. The hex output is upper-cased.
     */
    public static String getSignatureSha256(String apkPath) {
        Signature signature = getApkSignature(apkPath);
        if (signature == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoderAlt.decode(new byte[]{}, 235));
            digest.update(signature.toByteArray());
            return toHexString(digest.digest()).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // 0x400 equals 1024, so the comparison is true exactly when that single bit is set in the
        // window flags. A null activity gives false.
        return (activity.getWindow().getAttributes().flags & 0x400) == 1024;
    }
}
