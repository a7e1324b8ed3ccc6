/*
 * Moves device, app and session parameters into and out of the WebView cookie store.
 * syncCookieParams and setDeviceCookies act only for URLs that UrlWhitelist accepts.
 * syncCookieParams pulls two named values out of a URL's existing cookie and writes them back,
 * together with device ids, the product name, the elapsed time and a signature built by
 * buildParams. setDeviceCookies either relies on that write or builds fresh parameters, then adds
 * OS, package, channel and other fields and writes them under a fixed decoded URL.
 * parseOrderFromCookie and parseRecordFromCookie read a URL's cookie through parseCookieMap and
 * turn it into a PaySession or an AppConfig.
 */
package com.vivo.unionsdk.webcookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.n.PaySession;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class CookieHelper {
    /**
     * Returns false without writing anything when context is null, the URL is not allowed, or no
     * cookie is stored for it; otherwise it writes and returns true. A name that is absent from
     * the cookie leaves its value as an empty string.
     */
    public static boolean syncCookieParams(Context context, String url) {
        if (context == null || !UrlWhitelist.isAllowedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // pick the two known values out of the existing cookie and write them back with device parameters
        String[] pairs = cookie.split(StringDecoderAlt.decode(new byte[0], 153));
        String primaryValue = "";
        String secondaryValue = "";
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                // Only pairs that split into exactly two parts are considered, so a value that
                // itself contains the separator is skipped.
                String[] parts = pair.split(StringDecoder.decode(new byte[0], 227));
                if (parts.length == 2) {
                    if (TextUtils.equals(parts[0].trim(), StringDecoder.decode(new byte[0], 124))) {
                        primaryValue = parts[1];
                    } else if (TextUtils.equals(parts[0].trim(), StringDecoder.decode(new byte[0], 231))) {
                        secondaryValue = parts[1];
                    }
                }
            }
        }
        // When the URL contains a decoded marker, the cookies are written to a fixed decoded URL
        // instead of the one passed in.
        if (url.contains(StringDecoderAlt.decode(new byte[0], 9))) {
            url = StringDecoderAlt.decode(new byte[0], 58);
        }
        writeCookies(url, buildParams(context, primaryValue, secondaryValue));
        return true;
    }

    /**
     * If syncCookieParams succeeds, its signed parameters are already written, so the map stays
     * empty and only the extra fields below are written here. Otherwise buildParams supplies the
     * device fields, with null for both cookie values.
     */
    public static void setDeviceCookies(Context context, String url) {
        if (context != null && UrlWhitelist.isAllowedUrl(url)) {
            HashMap hashMap = new HashMap();
            if (!syncCookieParams(context, url)) {
                hashMap = buildParams(context, null, null);
            }
            hashMap.put(StringDecoder.decode(new byte[0], 41), String.valueOf(Build.VERSION.SDK_INT));
            hashMap.put(StringDecoderAlt.decode(new byte[0], 225), Build.VERSION.RELEASE);
            hashMap.put(StringDecoderAlt.decode(new byte[0], 147), context.getPackageName());
            // A query parameter is copied only when the URL contains a decoded marker and the
            // parsed query map has the checked key.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[0], 243))) {
                Map uriQueryMap = UrlHelpers.getUriQueryMap(url);
                if (uriQueryMap != null && uriQueryMap.containsKey(StringDecoderAlt.decode(new byte[0], 119))) {
                    hashMap.put(StringDecoderAlt.decode(new byte[0], 181), uriQueryMap.get(StringDecoder.decode(new byte[0], 84)));
                }
            }
            hashMap.put(StringDecoder.decode(new byte[0], 175), String.valueOf(0));
            hashMap.put(StringDecoder.decode(new byte[0], 214), Helpers.formatPackageVersion(context));
            hashMap.put(StringDecoderAlt.decode(new byte[0], 45), ChannelInfoManager.getInstance().getChannel());
            // One of two decoded values is stored, depending on the Helpers device check.
            hashMap.put(StringDecoderAlt.decode(new byte[0], 78), Helpers.isVivoMobile() ? StringDecoderAlt.decode(new byte[0], 135) : StringDecoderAlt.decode(new byte[0], 250));
            hashMap.put(StringDecoderAlt.decode(new byte[0], 86), StringDecoder.decode(new byte[0], 156));
            writeCookies(StringDecoderAlt.decode(new byte[0], 255), hashMap);
        }
    }

    /**
     * If there is no cookie, the map is empty and all three PaySession arguments are null.
     */
    public static PaySession parseOrderFromCookie(String url) {
        Map parseCookieMap = parseCookieMap(url);
        String orderId = (String) parseCookieMap.get(StringDecoderAlt.decode(new byte[0], 202));
        String channel = (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 15));
        return new PaySession(orderId, channel, (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 219)));
    }

    /**
     * Every field is null when its cookie name is absent. The user id, name, token and ticket are
     * all written to the debug log.
     */
    public static AppConfig parseRecordFromCookie(String url) {
        Map parseCookieMap = parseCookieMap(url);
        String ticket = (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 220));
        String userName = (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 185));
        String userId = (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 72));
        String token = (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 117));
        String subUserId = (String) parseCookieMap.get(StringDecoder.decode(new byte[0], 142));
        String logMessage = StringDecoderAlt.decode(new byte[0], 1) + userId + StringDecoder.decode(new byte[0], 90) + userName + StringDecoderAlt.decode(new byte[0], 150) + token + StringDecoderAlt.decode(new byte[0], 18) + ticket;
        LOG.d(StringDecoderAlt.decode(new byte[0], 134), logMessage);
        AppConfig appConfig = new AppConfig();
        appConfig.setToken(token);
        appConfig.setUserId(userId);
        appConfig.setUserName(userName);
        appConfig.setTicket(ticket);
        // TextUtils.equals treats two nulls as equal, so when both ids are absent, or when they
        // match, the sub-user id stays unset.
        if (!TextUtils.equals(subUserId, userId)) {
            appConfig.setSubUserId(subUserId);
        }
        return appConfig;
    }

    /**
     * Device ids, the product name, the two cookie values and the elapsed time are URL-encoded and
     * added before signing, so the signature is computed from all of them. The signature is added
     * last and is not encoded here. Because the elapsed time changes from call to call, the
     * signature changes too.
     */
    private static HashMap<String, String> buildParams(Context context, String primaryValue, String secondaryValue) {
        HashMap<String, String> hashMap = new HashMap<>();
        addDeviceIds(hashMap, context);
        hashMap.put(StringDecoder.decode(new byte[0], 130), ApiUrls.urlEncode(Device.getProductName()));
        hashMap.put(StringDecoder.decode(new byte[0], 164), ApiUrls.urlEncode(secondaryValue));
        hashMap.put(StringDecoder.decode(new byte[0], 166), ApiUrls.urlEncode(primaryValue));
        hashMap.put(StringDecoder.decode(new byte[0], 97), ApiUrls.urlEncode(String.valueOf(SystemClock.elapsedRealtime())));
        String signature = UrlSigner.buildSignedUrl(context, hashMap);
        hashMap.put(StringDecoder.decode(new byte[0], 198), signature);
        return hashMap;
    }

    /**
     * Returns an empty map, never null, when no cookie is stored. Names are trimmed but values are
     * not. Pairs that do not split into exactly two parts are dropped, and when a name repeats,
     * the later pair overwrites the earlier one.
     */
    private static Map<String, String> parseCookieMap(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String pair : cookie.split(StringDecoderAlt.decode(new byte[0], 168))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] split = pair.split(StringDecoder.decode(new byte[0], 43));
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    /**
     * On API 28 and above, ids come from Device.getDeviceAvalidIds. The first id is encoded only
     * when the result is a DeviceIdInfo and is an empty string otherwise, and a null result puts
     * empty strings under two keys. The IMEI is added only when a default shared-preferences flag
     * is true and the API level is below 29.
     */
    private static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                if (deviceAvalidIds instanceof DeviceIdInfo) {
                    hashMap.put(StringDecoder.decode(new byte[0], 149), ApiUrls.urlEncode(((DeviceIdInfo) deviceAvalidIds).getValue()));
                } else {
                    hashMap.put(StringDecoderAlt.decode(new byte[0], 205), "");
                }
                hashMap.put(StringDecoder.decode(new byte[0], 93), ApiUrls.urlEncode(deviceAvalidIds.getVaid()));
            } else {
                hashMap.put(StringDecoderAlt.decode(new byte[0], 213), "");
                hashMap.put(StringDecoder.decode(new byte[0], 199), "");
            }
        }
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[0], 228), false) && Build.VERSION.SDK_INT < 29) {
            hashMap.put(StringDecoder.decode(new byte[0], 14), ApiUrls.urlEncode(Device.getImei(context)));
        }
    }

    /**
     * Nothing is written when url or map is null or the map is empty. Each entry becomes its own
     * setCookie call in the form key, separator, value, suffix, and the order follows HashMap
     * iteration.
     */
    private static void writeCookies(String url, Map<String, String> map) {
        if (url != null && map != null && map.size() > 0) {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(key);
                stringBuilder.append(StringDecoder.decode(new byte[0], 109));
                stringBuilder.append(value);
                stringBuilder.append(StringDecoder.decode(new byte[0], 26));
                instance.setCookie(url, stringBuilder.toString());
            }
        }
    }

    /**
     * On API 21 and above, removeAllCookies runs without a callback, and flush then persists the
     * cleared store. Older versions use the synchronous removeAllCookie instead.
     */
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(null);
            instance.flush();
        } else {
            instance.removeAllCookie();
        }
    }

    /**
     * Returns whatever CookieManager holds for the URL, without any whitelist check.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
