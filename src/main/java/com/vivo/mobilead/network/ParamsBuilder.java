/*
 * Builds request URLs and device parameter maps for network calls. applyParams walks a map and
 * hands each pair to appendParamValues, which encodes it through appendEncodedPair. When a value
 * holds several parts, the rest is parsed by parseParams and fed back into applyParams, so the two
 * methods recurse. addDeviceInfo fills a caller's map with device, app, identifier and
 * configuration values read from the AdManager context and the ConfigManager singleton, and
 * getPermissionCode supplies a status code. pickKeys copies a chosen subset of a map.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.util.AppInfoProvider;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.ConnectionUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.ConfigManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ParamsBuilder {

    /**
     * Handed out by getKeys as the same instance with no copy, so a caller that writes into it
     * changes what every later caller sees.
     */
    private static String[] keys = {};

    /**
     * Appends each entry with a non-null key in map iteration order, which HashMap does not fix,
     * so parameter order in the result can vary. A null baseUrl or null map returns baseUrl
     * unchanged. A null value still reaches appendEncodedPair and is joined as the text null.
     */
    public static String applyParams(String baseUrl, Map<String, String> map) {
        if (baseUrl != null && map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    baseUrl = appendParamValues(baseUrl, key, value);
                }
            }
            // After all pairs are added, the first match of one decoded pattern is replaced only
            // when the URL lacks another decoded marker. replaceFirst treats its first argument as
            // a regular expression, not literal text.
            if (!baseUrl.contains(StringDecoder.decode(new byte[]{}, 96))) {
                baseUrl = baseUrl.replaceFirst(
                    StringDecoderAlt.decode(new byte[]{}, 128),
                    StringDecoderAlt.decode(new byte[]{}, 118)
                );
            }
        }
        return baseUrl;
    }

    /**
     * Encodes key and value with URLEncoder under a decoded charset name and joins them to baseUrl
     * with two decoded separators. If encoding throws, the stack trace is printed and the raw text
     * is used instead. A null value is concatenated as the text null.
     */
    private static String appendEncodedPair(String baseUrl, String key, String value) {
        if (key == null) {
            return baseUrl;
        }
        try {
            key = URLEncoder.encode(key, StringDecoderAlt.decode(new byte[]{}, 209));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoderAlt.decode(new byte[]{}, 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseUrl + StringDecoderAlt.decode(new byte[]{}, 152) + key
            + StringDecoderAlt.decode(new byte[]{}, 138) + value;
    }

    /**
     * Collects every match of a decoded regular expression, using group 1 as the key and group 2
     * as the value. A repeated key keeps its last match. Null or blank input gives an empty map,
     * never null.
     */
    private static Map<String, String> parseParams(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            Matcher matcher = Pattern.compile(
                StringDecoderAlt.decode(new byte[]{}, 255)
            ).matcher(query);
            while (matcher.find()) {
                map.put(matcher.group(1), matcher.group(2));
            }
        }
        return map;
    }

    /**
     * A null or empty key returns baseUrl untouched. A non-blank value is split on a decoded
     * regular expression, and with zero or one part the pair is appended as is.
     */
    public static String appendParamValues(String baseUrl, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return baseUrl;
        }
        String[] split = null;
        if (value != null && value.trim().length() > 0) {
            split = value.split(StringDecoder.decode(new byte[]{}, 104));
        }
        if (split == null || split.length <= 1) {
            return appendEncodedPair(baseUrl, key, value);
        }
        // The first part is the value itself, the rest holds further parameters
        String param = appendEncodedPair(baseUrl, key, split[0]);
        // The remaining text starts at index len + 1, one past the first part. With a first part
        // of length 3, parsing begins at index 4. applyParams then appends those extra pairs to
        // the URL that already holds key and the first part.
        int len = split[0].length();
        return applyParams(param, parseParams(value.substring(len + 1)));
    }

    /**
     * A null map is ignored. Everything runs in one try block, so an exception at any step stops
     * the filling and keeps the entries added so far.
     */
    public static void addDeviceInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }
        try {
            // Most values pass through urlEncode, while some, such as the product name, session id
            // and android id, are stored raw.
            map.put(StringDecoderAlt.decode(new byte[]{}, 243),
                urlEncode(Build.VERSION.RELEASE));
            map.put(StringDecoderAlt.decode(new byte[]{}, 55),
                urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            map.put(StringDecoderAlt.decode(new byte[]{}, 188),
                urlEncode(String.valueOf(Build.MANUFACTURER)));
            map.put(StringDecoderAlt.decode(new byte[]{}, 244),
                urlEncode(String.valueOf(System.currentTimeMillis())));
            map.put(StringDecoderAlt.decode(new byte[]{}, 2), SystemUtils.getProductName());

            // Screen, model, network, identifier and permission-code entries need the AdManager
            // context and are skipped when it is null.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                map.put(StringDecoder.decode(new byte[]{}, 119),
                    urlEncode(String.valueOf(AppInfoProvider.getInstance(context).getScreenWidth())));
                map.put(StringDecoderAlt.decode(new byte[]{}, 31),
                    urlEncode(String.valueOf(AppInfoProvider.getInstance(context).getScreenHeight())));
                map.put(StringDecoderAlt.decode(new byte[]{}, 175),
                    urlEncode(AppInfoProvider.getInstance(context).getModel()));
                map.put(StringDecoderAlt.decode(new byte[]{}, 137),
                    String.valueOf(AppInfoProvider.getInstance(context).getDensity()));
                map.put(StringDecoder.decode(new byte[]{}, 118),
                    String.valueOf(AppInfoProvider.getInstance(context).getNetworkType()));
                map.put(StringDecoder.decode(new byte[]{}, 42),
                    urlEncode(String.valueOf(CheckUtil.getStatus(AdManager.getInstance().getContext()))));
                map.put(StringDecoder.decode(new byte[]{}, 36),
                    urlEncode(AppInfoProvider.getInstance(context).getOperator()));
                map.put(StringDecoder.decode(new byte[]{}, 6),
                    ConfigManager.getInstance().getSessionId());

                // The IMEI and OAID entries are added only when non-empty, so the map may lack
                // these keys.
                String imei = AppInfoProvider.getInstance(context).getImei();
                if (!TextUtils.isEmpty(imei)) {
                    map.put(StringDecoderAlt.decode(new byte[]{}, 182), urlEncode(imei));
                }

                String oaid = ConfigManager.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    map.put(StringDecoderAlt.decode(new byte[]{}, 35), urlEncode(oaid));
                }

                map.put(StringDecoder.decode(new byte[]{}, 161),
                    AppInfoProvider.getInstance(context).getAndroidId());
                map.put(StringDecoder.decode(new byte[]{}, 148),
                    String.valueOf(AppInfoProvider.getInstance(context).getOrientation()));
                map.put(StringDecoderAlt.decode(new byte[]{}, 28),
                    String.valueOf(AppInfoProvider.getInstance(context).getSimState()));
                map.put(StringDecoder.decode(new byte[]{}, 95),
                    AppInfoProvider.getInstance(context).getLanguage());
                map.put(StringDecoder.decode(new byte[]{}, 185),
                    String.valueOf(getPermissionCode(context)));
            }

            // These fixed literals are stored as text whether or not a context exists.
            map.put(StringDecoder.decode(new byte[]{}, 244), String.valueOf(6244));
            map.put(StringDecoderAlt.decode(new byte[]{}, 232),
                StringDecoder.decode(new byte[]{}, 229));
            map.put(StringDecoderAlt.decode(new byte[]{}, 99), String.valueOf(3));
            map.put(StringDecoderAlt.decode(new byte[]{}, 215),
                StringDecoder.decode(new byte[]{}, 207));

            // deviceId stays empty without a context, which forces the fallback branch below.
            String deviceId = "";
            map.put(StringDecoderAlt.decode(new byte[]{}, 198),
                urlEncode(String.valueOf(AdManager.getInstance().getMediaId())));
            if (context != null) {
                deviceId = ConfigManager.getInstance().getDeviceId();
            }
            // Without a usable configured id, fall back to the stored one and report the permission state
            if (TextUtils.isEmpty(deviceId)
                || StringDecoder.decode(new byte[]{}, 175).equals(deviceId)) {
                // The stored id replaces the configured one. With a context, a decoded permission
                // is checked, using checkSelfPermission on API 23 and later and checkPermission
                // with this process's pid and uid below that. The entry is 1 when the result is 0
                // (PERMISSION_GRANTED) and 0 otherwise. Without a context, the permission entry is
                // left out.
                deviceId = SpConfig.getInstance().getDeviceId();
                int permission = -1;
                if (context != null) {
                    boolean hasPermission = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        permission = context.checkSelfPermission(
                            StringDecoder.decode(new byte[]{}, 19));
                    } else {
                        permission = context.checkPermission(
                            StringDecoderAlt.decode(new byte[]{}, 0),
                            android.os.Process.myPid(),
                            android.os.Process.myUid());
                    }
                    if (permission == 0) {
                        hasPermission = true;
                    }
                    map.put(StringDecoderAlt.decode(new byte[]{}, 177),
                        String.valueOf(hasPermission ? 1 : 0));
                }
            }
            // Added even when empty. urlEncode returns its input when encoding throws, so a null
            // id is stored as null.
            map.put(StringDecoderAlt.decode(new byte[]{}, 56), urlEncode(deviceId));
            map.put(StringDecoder.decode(new byte[]{}, 240),
                urlEncode(ConfigManager.getInstance().getAppId()));

            // Added only for a non-zero boot time. getBootTime is called twice, so the stored
            // value comes from the second call.
            if (CommonUtils.getBootTime() != 0) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 211),
                    String.valueOf(CommonUtils.getBootTime()));
            }

            // The user id is stored raw and only when non-empty.
            String userId = ConfigManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                map.put(StringDecoder.decode(new byte[]{}, 237), userId);
            }
            // The second-source entry is URL-encoded, and its version is added only when a context
            // also exists.
            String secondSource = ConfigManager.getInstance().getSecondSource();
            if (!TextUtils.isEmpty(secondSource)) {
                map.put(StringDecoderAlt.decode(new byte[]{}, 141), urlEncode(secondSource));
                if (context != null) {
                    map.put(StringDecoderAlt.decode(new byte[]{}, 240),
                        String.valueOf(AppInfoProvider.getInstance(context).getSecondSourceVersion()));
                }
            }
            map.put(StringDecoder.decode(new byte[]{}, 108),
                ConfigManager.getInstance().getChannel());
            map.put(StringDecoder.decode(new byte[]{}, 4), ConfigManager.getInstance().getAppVersion());
            map.put(StringDecoder.decode(new byte[]{}, 218), ConfigManager.getInstance().getAppPackage());
            map.put(StringDecoder.decode(new byte[]{}, 240),
                String.valueOf(ConfigManager.getInstance().getVersionCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes under a decoded charset name. Any exception, including one from a null value,
     * returns value unchanged.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringDecoderAlt.decode(new byte[]{}, 220));
        } catch (Exception ignored) {
            return value;
        }
    }

    /**
     * Returns a new map with only those wanted keys that map contains, keeping a null value for a
     * key mapped to null. Null or empty inputs give an empty map.
     */
    public static Map<String, String> pickKeys(Map<String, String> map, String[] wantedKeys) {
        Map<String, String> result = new HashMap<>();
        if (map != null && !map.isEmpty() && wantedKeys != null && wantedKeys.length > 0) {
            for (String key : wantedKeys) {
                if (map.containsKey(key)) {
                    result.put(key, map.get(key));
                }
            }
        }
        return result;
    }

    public static String[] getKeys() {
        return keys;
    }

    // Returns a status code from 0 to 7 and logs the reason for it
    private static int getPermissionCode(Context context) {
        // The privacy check comes first, so when it yields 0 no permission or network query runs.
        if (ConfigManager.getInstance().isPrivacyMode() && !ConfigManager.getInstance().isPersonalInfoAllowed()) {
            LogUtil.d(
                StringDecoderAlt.decode(new byte[]{}, 212),
                StringDecoder.decode(new byte[]{}, 65)
            );
            return 0;
        } else if (Build.VERSION.SDK_INT < 23
            || (context.checkSelfPermission(StringDecoderAlt.decode(new byte[]{}, 84)) == 0
            || context.checkSelfPermission(StringDecoderAlt.decode(new byte[]{}, 142)) == 0)) {
            // Reached below API 23, or when either decoded permission is granted. Short-circuit
            // evaluation means checkSelfPermission is only called on API 23 and later. A disabled
            // connection gives 2 and an empty scan result list gives 3, before the shared state is
            // read.
            if (ConnectionUtil.isDisabled(context)) {
                LogUtil.d(
                    StringDecoder.decode(new byte[]{}, 70),
                    StringDecoderAlt.decode(new byte[]{}, 192)
                );
                return 2;
            } else if (ConnectionUtil.getScanResults(context).isEmpty()) {
                LogUtil.d(
                    StringDecoderAlt.decode(new byte[]{}, 130),
                    StringDecoder.decode(new byte[]{}, 100)
                );
                return 3;
            }
            // Reads static state shared through ConnectionUtil. State 4 returns 4. State 5 or 6
            // returns that value only while stateChanged is set, and clearing the flag makes the
            // next call in the same state fall through to 7.
            int state = ConnectionUtil.state;
            if (4 == state) {
                LogUtil.d(
                    StringDecoder.decode(new byte[]{}, 237),
                    StringDecoderAlt.decode(new byte[]{}, 224)
                );
                return 4;
            } else if ((5 == state || 6 == state)
                && ConnectionUtil.stateChanged) {
                ConnectionUtil.stateChanged = false;
                LogUtil.d(
                    StringDecoderAlt.decode(new byte[]{}, 231),
                    ConnectionUtil.state == 5
                        ? StringDecoder.decode(new byte[]{}, 10)
                        : StringDecoder.decode(new byte[]{}, 138)
                );
                return ConnectionUtil.state;
            } else {
                LogUtil.d(
                    StringDecoderAlt.decode(new byte[]{}, 109),
                    StringDecoder.decode(new byte[]{}, 44)
                );
                // Code 7 covers every other state, including 5 or 6 once the change flag has been
                // cleared.
                return 7;
            }
        } else {
            // Code 1 is reached only on API 23 or later, when neither decoded permission is
            // granted.
            LogUtil.d(
                StringDecoder.decode(new byte[]{}, 85),
                StringDecoder.decode(new byte[]{}, 65)
            );
            return 1;
        }
    }
}
