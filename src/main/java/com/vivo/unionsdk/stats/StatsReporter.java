/*
 * Funnels analytics events and a payment-related request into reporting calls. reportEvent packs
 * an event id and positional values into a map, and reportWithAppInfo adds the openId and
 * authToken from the calling package's ConfigManager entry and the app type from AppVersionUtil.
 * The remaining overloads pass explicit values straight through to IdentityProvider.reportEvent,
 * which does the actual sending. reportPayInfo sends device, channel and pay fields through
 * DataRequest and then reports the outcome as a status event through reportStatus.
 */
package com.vivo.unionsdk.stats;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
    /** Sets up the reporting identity (uuid and handler) before the first report. */
    public static void init(Context context) {
        IdentityProvider.getInstance(context);
    }

    /**
     * Public entry for status events; both reportPayInfo callbacks come through here.
     */
    public static void reportStatus(Context context, boolean success, String message) {
        reportAppStatus(context, success, message);
    }

    public static void reportNoop(Context context, String message) {
    }

    /**
     * Sends four values in a fixed order: app version name, a result string, the message, then the
     * network connection type. If reading the version name throws, nothing is reported at all; any
     * later exception is swallowed, so a status report never propagates an error to the caller.
     */
    private static void reportAppStatus(Context context, boolean success, String message) {
        String eventId = StringDecoderAlt.decode(new byte[0], 141);
        String[] values;
        try {
            values = new String[4];
            values[0] = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        // The success flag only selects which of two decoded strings fills the second value slot.
        String result = success ? StringDecoder.decode(new byte[0], 78) : StringDecoder.decode(new byte[0], 37);
        try {
            values[1] = result;
            values[2] = message;
            values[3] = NetworkUnit.getConnectionType(context);
            reportEvent(context, eventId, values);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void clearCookies(Context context) {
        IdentityProvider.clearCookies(context);
    }

    /**
     * Nothing is sent when eventId is empty or context is null. Each value is stored under a
     * decoded prefix followed by its 1-based position, so values ("a", "b") become prefix1 -> "a"
     * and prefix2 -> "b".
     */
    public static void reportEvent(Context context, String eventId, String... values) {
        if (!TextUtils.isEmpty(eventId) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoderAlt.decode(new byte[0], 43), eventId);
            // values are stored under numbered keys starting at 1
            int i = 1;
            while (i <= values.length) {
                hashMap.put(StringDecoderAlt.decode(new byte[0], 53) + i, values[i - 1]);
                i++;
            }
            reportWithAppInfo(hashMap, context);
        }
    }

    /**
     * When no AppConfig exists for this package, openId and authToken both stay null. The flag is
     * always passed as true here.
     */
    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context) {
        String packageName = context.getPackageName();
        AppConfig appConfig = ConfigManager.getInstance().getConfig(packageName);
        String authToken = null;
        String openId = appConfig != null ? appConfig.getOpenId() : null;
        if (appConfig != null) {
            authToken = appConfig.getAuthToken();
        }
        reportWithCodeKeyFlag(hashMap, context, AppVersionUtil.getAppTypeOf(context, packageName), packageName, openId, authToken, true);
    }

    /**
     * Goes through reportWithCodeFlag, so authToken reaches IdentityProvider as null.
     */
    public static void reportWithCode(HashMap<String, String> hashMap, Context context, int versionCode, String packageName, String openId) {
        reportWithCodeFlag(hashMap, context, versionCode, packageName, openId, true);
    }

    public static void reportWithCodeAndKey(HashMap<String, String> hashMap, Context context, int versionCode, String packageName, String openId, String authToken) {
        reportWithCodeKeyFlag(hashMap, context, versionCode, packageName, openId, authToken, true);
    }

    public static void reportWithCodeFlag(HashMap<String, String> hashMap, Context context, int versionCode, String packageName, String openId, boolean flag) {
        IdentityProvider.reportEvent(hashMap, context, versionCode, packageName, openId, null, flag);
    }

    public static void reportWithCodeKeyFlag(HashMap<String, String> hashMap, Context context, int versionCode, String packageName, String openId, String authToken, boolean flag) {
        IdentityProvider.reportEvent(hashMap, context, versionCode, packageName, openId, authToken, flag);
    }

    /**
     * appId and the channel are always added, but transNo and cpOrderNo are added only when
     * non-empty. The request outcome is reported asynchronously through the listener, not
     * returned.
     */
    public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        IdentityProvider.fillDeviceIds(hashMap, context);
        hashMap.put(StringDecoderAlt.decode(new byte[0], 69), Device.getProductName());
        hashMap.put(StringDecoderAlt.decode(new byte[0], 170), StringDecoder.decode(new byte[0], 194));
        hashMap.put(StringDecoderAlt.decode(new byte[0], 154), vivoPayInfo.getAppId());
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            hashMap.put(StringDecoderAlt.decode(new byte[0], 172), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            hashMap.put(StringDecoderAlt.decode(new byte[0], 211), vivoPayInfo.getCpOrderNo());
        }
        hashMap.put(StringDecoder.decode(new byte[0], 15), ChannelInfoManager.getInstance().getChannel());
        hashMap.put(StringDecoderAlt.decode(new byte[0], 59), StringDecoder.decode(new byte[0], 21));
        DataRequest.sendRequest(ApiUrls.payUrl1, hashMap, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // A transport failure is reported as unsuccessful, with the loader's error message
                // as the message value.
                StatsReporter.reportStatus(context, false, dataLoadError.getErrorMessage());
            }

            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                // Success requires a non-null response with result code 200. Otherwise the
                // response message is reported, or an empty string when there is no response. On
                // success the channel is sent in the message slot.
                if (dataResponse == null || dataResponse.getResultCode() != 200) {
                    StatsReporter.reportStatus(context, false, dataResponse == null ? "" : (String) dataResponse.getMessage());
                } else {
                    StatsReporter.reportStatus(context, true, ChannelInfoManager.getInstance().getChannel());
                }
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject json) throws JSONException {
                // A null JSON yields a null response, which onDataLoadSucceeded then reports as a
                // failure. Message and result code are set only when json.has finds their guard
                // keys, so either one can be left at its default.
                if (json == null) {
                    return null;
                }
                DataResponse dataResponse = new DataResponse();
                if (json.has(StringDecoderAlt.decode(new byte[0], 160))) {
                    dataResponse.setMessage(json.getString(StringDecoderAlt.decode(new byte[0], 150)));
                }
                if (json.has(StringDecoderAlt.decode(new byte[0], 156))) {
                    dataResponse.setResultCode(json.getInt(StringDecoder.decode(new byte[0], 242)));
                }
                return dataResponse;
            }
        });
    }
}
