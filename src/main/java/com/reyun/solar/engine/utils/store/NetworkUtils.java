/*
 * Classifies the device's current connection into the integer codes 0 (none), 1 (unknown), 2 to 5
 * (2G to 5G) and 9 (WiFi), and decides whether events may be reported. There are two parallel
 * paths. getNetworkConnectionState checks the per-type NetworkInfo objects and then calls
 * getNetworkType. networkType checks the active network through isNetworkAvailable and
 * isWiFiNetwork and then calls mobileNetworkType. isCanReportingEvent combines networkType with
 * the global 2G setting, and missing permissions or exceptions degrade to code 1 or false instead
 * of propagating.
 */
package com.reyun.solar.engine.utils.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

@SuppressWarnings("all")
public class NetworkUtils {
    public static final String TAG = "SolarEngineSDK.NetworkUtils";


    /**
     * 获取联网方式
     *
     * @param context Context
     * @return int
     * |  值   | 0   |1       |2    |3    |4    |5     |9  |
     * | 名称  | 无  |未知    |2G   |3G   |4G   |5G   |WiFi  |
     */
    public static int getNetworkConnectionState(Context context) {
        try {
            // Without ACCESS_NETWORK_STATE the ConnectivityManager queries cannot be made, so the
            // state is reported as unknown (1) rather than as no network (0).
            if (!Util.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                Global.getInstance().getLogger().logWarn(TAG, "请在AndroidManifest.xml文件注册权限android.permission.ACCESS_NETWORK_STATE");
                return 1;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkManager = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // WiFi is checked first, so when both WiFi and mobile report connected the result is
            // 9.
            if (Objects.isNotNull(wifiNetworkManager) && wifiNetworkManager.isConnected()) {
                //已经连接wifi
                return 9;
            } else {
                NetworkInfo mobileNetworkManager = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (Objects.isNotNull(mobileNetworkManager) && mobileNetworkManager.isConnected()) {
                    //判断网络类型，连接2g，3g或者4g网络
                    return getNetworkType(context);
                }
            }
        } catch (Throwable e) {
            // Any failure here, including a null ConnectivityManager, is logged and mapped to
            // unknown (1).
            Global.getInstance().getLogger().logError(TAG, e.toString());
            return 1;
        }
        // Reached only when neither the WiFi nor the mobile NetworkInfo reports connected, which
        // gives 0.
        return 0;
    }

    /**
     * Maps TelephonyManager.getNetworkType() onto the same code table, and returns 1 without
     * READ_PHONE_STATE. It has no fallback for an unknown type. Radio types not named in the
     * branches, such as HSPA, fall to 1.
     */
    public static int getNetworkType(Context context) {
        if (!Util.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return 1;
        }
        TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = teleManager.getNetworkType();
        if ((networkType == TelephonyManager.NETWORK_TYPE_GPRS)
                || (networkType == TelephonyManager.NETWORK_TYPE_EDGE)
                || (networkType == TelephonyManager.NETWORK_TYPE_CDMA)) {
            return 2;
        } else if ((networkType == TelephonyManager.NETWORK_TYPE_UMTS)
                || (networkType == TelephonyManager.NETWORK_TYPE_HSDPA)
                || (networkType == 3)
                || (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A)
                || (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                || (networkType == 6)) {
            return 3;
        } else if ((networkType == TelephonyManager.NETWORK_TYPE_LTE)) {
            return 4;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
            return 5;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            // UNKNOWN and every unlisted type both yield 1, so the caller cannot tell them apart.
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Returns false when the permission is missing, the context or ConnectivityManager is null, or
     * there is no active network. The permission check runs before the null-context check.
     */
    public static boolean isCanConnectionNetWork(Context context) {
        if (!Util.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            Global.getInstance().getLogger().logWarn(TAG, "请在AndroidManifest.xml文件注册权限android.permission.ACCESS_NETWORK_STATE");
            return false;
        }
        if (Objects.isNull(context)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (Objects.isNull(cm)) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (Objects.isNull(info)) {
            return false;
        } else {
            // isConnectedOrConnecting also accepts a network that is still being set up, unlike
            // the isConnected checks in the other methods.
            return info.isConnectedOrConnecting();
        }
    }

    /**
     * A null context yields true, so a missing context never blocks reporting. Code 0 blocks
     * reporting. Code 2 is allowed only when isEnable2GReporting is nonzero; for example, type 2
     * with setting 0 gives false. Every other code, including unknown (1), allows reporting.
     */
    public static boolean isCanReportingEvent(Context context) {
        if (Objects.isNull(context)) {
            return true;
        }
        int networkType = networkType(context);
        if (networkType == 0) {
            return false;
        }
        int isEnable2GReporting = Global.getInstance().getSettingInfo().isEnable2GReporting;
        if (networkType == 2) {
            return isEnable2GReporting != 0;
        } else {
            return true;
        }
    }

    /**
     * 联网类型
     */

    public static int networkType(Context context) {
        try {
            if (!Util.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                Global.getInstance().getLogger().logWarn(TAG, "请在AndroidManifest.xml文件注册权限android.permission.ACCESS_NETWORK_STATE");
                return 1;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // 判断是否有网络接入
                if (!isNetworkAvailable(manager)) {
                    //无网络
                    return 0;
                }
                // 判断是否为WiFi网络
                if (isWiFiNetwork(manager)) {
                    return 9;
                }
            }
            // Reached for cellular, ethernet or VPN networks, or when the ConnectivityManager is
            // null; mobileNetworkType then decides from the radio type.
            return mobileNetworkType(context, (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), manager);
        } catch (Exception exc) {
            // Any exception, for example from a null context, maps to unknown (1).
            return 1;
        }


    }

    /*
     * 判断是否有网络连接
     */
    public static boolean isNetworkAvailable(ConnectivityManager manager) {
        if (manager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = manager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null) {
                return isNetworkValid(capabilities);
            }
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        // Reached only on API 23 and later when getNetworkCapabilities returned null.
        return false;
    }

    @SuppressLint("WrongConstant")
    public static boolean isNetworkValid(NetworkCapabilities capabilities) {
        if (capabilities != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(7)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        return false;
    }

    /*
     * 判断是否为WiFi网络
     */
    public static boolean isWiFiNetwork(ConnectivityManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = manager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
            return false;
        } else {
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.isConnectedOrConnecting();
        }
    }

    /*
     * 获取移动网络类型
     */
    @SuppressLint("MissingPermission")
    public static int mobileNetworkType(Context context, TelephonyManager manager, ConnectivityManager connectivityManager) {
        if (!Util.checkHasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return 1;
        }
        int networkType = 0;
        if (manager != null) {
            // On API 30 and later with carrier privileges, getDataNetworkType is used. Otherwise
            // the legacy getNetworkType is called, and its exceptions are logged and leave the
            // type at 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && manager.hasCarrierPrivileges()) {
                networkType = manager.getDataNetworkType();
            } else {
                try {
                    networkType = manager.getNetworkType();
                } catch (Exception exc) {
                    Global.getInstance().getLogger().logError(exc);
                }

            }
        }

        // Android R及以上版本返回未知
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return 1;
            }

            // Below API 30 an unknown type falls back to the active NetworkInfo subtype, which for
            // mobile networks uses the same TelephonyManager type numbering.
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    networkType = info.getSubtype();
                }
            }
        }

        // Groups radio types by generation. For example, HSPAP gives 3, while IWLAN and the
        // literal 19 give 4. Anything unlisted, including 0, gives 1.
        switch (networkType) {
            /**
             * 联网方式类别
             * 0(未联网) 1(未知) 2(2G) 3(3G) 4(4G) 5(5G) 9(WiFi)
             */
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 1;
        }
    }


}
