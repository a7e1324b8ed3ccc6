/*
 * Answers connectivity questions through ConnectivityManager: whether a network is connected,
 * whether an HTTP status is a redirect, and which network generation is active.
 * getCurrentNetworkType classifies the active network as Wi-Fi or mobile and hands mobile networks
 * to getMobileNetworkType, which maps the telephony subtype to 2G, 3G or 4G. getNetworkType
 * queries live only below API 24 and otherwise returns the cachedNetworkType field. Lookup
 * failures are reported as not connected or UNKNOWN rather than thrown.
 */
package app.image.decode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import sdk.core.impl.internal.base.runtime.AppProvider;
import sdk.core.impl.internal.base.runtime.net.NetworkHandler;
import sdk.core.impl.internal.base.runtime.net.NetworkType;

/**
 * 网络工具类
 */
public class NetworkUtils2 {
    /**
     * Android 7.0以下检测
     */
    public static final boolean isPreNougat =
            Build.VERSION.SDK_INT < 24;

    /**
     * 缓存的网络类型
     */
    public static volatile NetworkType cachedNetworkType;

    /**
     * 正则表达式字符串
     */
    public static volatile String regexPrimary = "";
    public static volatile String regexSecondary = "";

    static {
        // Flag 2 is Pattern.CASE_INSENSITIVE; the compiled patterns are discarded, and the fields
        // are read once at class load, so later assignments to them are not compiled here.
        Pattern.compile(regexSecondary, 2);
        Pattern.compile(regexPrimary, 2);
        String errorMessage = StringDecoder.decode(new byte[]{}, 10);
        // The config value read here is discarded.
        AppProvider.getInstance()
                .getConfig()
                .getInt(errorMessage, 0);
    }

    /**
     * 打开HTTP连接（不指定网络）
     */
    public static HttpURLConnection openConnection(HttpURLConnection connection) throws IOException {
        return openConnectionOn(connection, null);
    }

    /**
     * 打开网络连接
     */
    public static HttpURLConnection openConnectionOn(HttpURLConnection connection, Network network) throws IOException {
        if (connection != null) {
            String errorMessage = StringDecoderAlt.decode(new byte[]{}, 95);
            AppProvider.getInstance()
                    .getConfig()
                    .getInt(errorMessage, 3);
            throw null;
        }
        // A null connection yields null.
        return null;
    }

    /**
     * 检查HTTP重定向状态码
     */
    public static boolean isRedirectCode(int statusCode) {
        // Only 302, 301 and 303 count as redirects; for example, 307 returns false.
        if (statusCode != HttpURLConnection.HTTP_MOVED_TEMP &&
                statusCode != HttpURLConnection.HTTP_MOVED_PERM && statusCode != HttpURLConnection.HTTP_SEE_OTHER) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查网络连接状态
     */
    public static boolean isNetworkConnected() {
        Context context = AppProvider.getInstance().getContext();
        boolean isConnected = false;

        try {
            String connectivityService = StringDecoder.decode(new byte[]{}, 109);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(connectivityService);

            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();

                // Requires both isConnected() and the CONNECTED state; a null manager, no active
                // network or any Throwable leaves the result false.
                if (networkInfo != null &&
                        networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isConnected = true;
                }
            }
        } catch (Throwable throwable) {
            // 忽略异常
        }
        return isConnected;
    }

    /**
     * 获取当前网络类型
     */
    public static NetworkType getCurrentNetworkType() {
        try {
            Context context = AppProvider.getInstance().getContext();
            String connectivityService = StringDecoderAlt.decode(new byte[]{}, 208);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(connectivityService);
            // If the service lookup returns null, this call throws and the catch below reports
            // UNKNOWN.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // 如果网络信息为null，返回未知类型
            if (networkInfo == null) {
                return NetworkType.UNKNOWN;
            }

            // Only TYPE_WIFI and TYPE_MOBILE are classified; other types, such as Ethernet, map to
            // UNKNOWN.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.WIFI;

                case ConnectivityManager.TYPE_MOBILE:
                    // 获取移动网络具体类型
                    return getMobileNetworkType(connectivityManager);

                default:
                    return NetworkType.UNKNOWN;
            }
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    /**
     * 获取移动网络类型
     * 根据ConnectivityManager获取当前激活的网络信息，然后根据网络子类型返回具体的移动网络类型
     */
    public static NetworkType getMobileNetworkType(ConnectivityManager cm) {
        // 存在网络处理器时交由其处理
        NetworkHandler wrapper = AppProvider.getInstance().getNetworkHandler();
        if (null != wrapper) {
            wrapper.getNetworkType();
            throw null;
        }
        // The subtype stays 0, which is TelephonyManager.NETWORK_TYPE_UNKNOWN, when there is no
        // active network or the lookup throws, so the switch falls through to UNKNOWN.
        int subtype = 0;
        try {
            // 获取当前激活的网络信息
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork) {
                // 获取网络子类型
                subtype = activeNetwork.getSubtype();
            }
        } catch (Throwable throwable) {
        }

        // 根据网络子类型映射到具体的移动网络类型
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            // HSPAP is grouped with LTE as 4G here rather than with the other HSPA variants.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE_CA
            case 20: // NR
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * 获取网络类型（Android 7.0以下实时查询）
     */
    public static NetworkType getNetworkType() {
        // Below API 24 this queries live; on API 24 and above it returns cachedNetworkType, which
        // is null until assigned.
        return isPreNougat ? getCurrentNetworkType() : cachedNetworkType;
    }
}
