/*
 * Builds the parameter maps for statistics reports and adds device identifiers to them. A
 * process-wide instance holds the application context, a background Handler thread and a UUID that
 * is cached in memory and persisted through SharedPrefsManager. reportEvent fills the map through
 * fillReportParams, which takes config, app, OS and channel values and then calls fillDeviceIds,
 * and afterwards sends the map with DataRequest. fillDeviceIds reads an identifier already in the
 * map, skips all device IDs when that value is in ignoredValues or in one decoded pair, and
 * otherwise adds version-dependent IDs.
 */
package com.vivo.unionsdk.stats;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientState;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.session.StartupManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.webcookie.CookieHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class IdentityProvider {

    private static IdentityProvider instance;
    private String uuid;
    private Context context;
    private Handler handler;
    /**
     * The anonymous subclass fills the list once, when the class loads; fillDeviceIds checks
     * membership with equals.
     */
    private static final List<String> ignoredValues = new ArrayList<String>() {
        {
            add(StringDecoderAlt.decode(new byte[]{}, 142));
            add(StringDecoder.decode(new byte[]{}, 203));
            add(StringDecoder.decode(new byte[]{}, 190));
            add(StringDecoderAlt.decode(new byte[]{}, 87));
            add(StringDecoder.decode(new byte[]{}, 60));
            add(StringDecoderAlt.decode(new byte[]{}, 5));
            add(StringDecoderAlt.decode(new byte[]{}, 122));
            add(StringDecoderAlt.decode(new byte[]{}, 116));
            add(StringDecoder.decode(new byte[]{}, 147));
            add(StringDecoderAlt.decode(new byte[]{}, 145));
            add(StringDecoder.decode(new byte[]{}, 183));
            add(StringDecoder.decode(new byte[]{}, 96));

        }
    };

    private IdentityProvider(Context context) {
        this.context = context;
        // The thread is started before the Handler is built, because getLooper needs a running
        // thread; work posted through getHandler runs on it.
        HandlerThread handlerThread = new HandlerThread(StringDecoderAlt.decode(new byte[]{}, 206));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create a single instance; only the first caller's
     * context is kept, as its application context.
     */
    public static synchronized IdentityProvider getInstance(Context context) {
        if (instance == null) {
            instance = new IdentityProvider(context.getApplicationContext());
        }
        return instance;
    }

    public static void clearCookies(Context context) {
        CookieHelper.clearAllCookies();
    }

    public Handler getHandler() {
        return handler;
    }

    public static void reportEvent(HashMap<String, String> params,
                                   Context context, int vivoAppId, String pkgName, String reportUrl, String experimentId, boolean addChannelOpenId) {
        fillReportParams(params, context, vivoAppId, pkgName, reportUrl, experimentId, addChannelOpenId);
        // The target endpoint is one decoded constant when vivoAppId is 0 and another otherwise.
        DataRequest.sendRequest(vivoAppId == 0 ? StringDecoderAlt.decode(new byte[]{}, 37) : StringDecoderAlt.decode(new byte[]{}, 56), params, null, null);
    }

    public String getUuid() {
        // Lookup order is memory, then the persisted value, then a new random UUID that is saved
        // for later calls.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = SharedPrefsManager.getInstance(context).getAccessToken();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                SharedPrefsManager.getInstance(context).setAccessToken(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillReportParams(HashMap<String, String> params,
                                         Context context, int vivoAppId, String pkgName, String reportUrl, String experimentId, boolean addChannel) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Only when no URL is passed does the package's config supply both URL and experiment ID;
        // without a config, the default URL is used and the passed experiment ID stays.
        if (TextUtils.isEmpty(reportUrl)) {
            AppConfig plugin = ConfigManager.getInstance().getAppConfig(pkgName);
            if (plugin != null) {
                reportUrl = plugin.getReportUrl();
                experimentId = plugin.getExperimentId();
            } else {
                reportUrl = ConfigManager.getInstance().getDefaultReportUrl();
            }
        }
        String model = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 119), model);
        String uuid = IdentityProvider.getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 71), uuid);
        // The same moment is stored twice, as epoch milliseconds and as Date's text form; a
        // failure in the second is only logged.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decode(new byte[]{}, 90), timestamp);
        String timeStr = StringDecoderAlt.decode(new byte[]{}, 202);
        try {
            Date date = new Date(System.currentTimeMillis());
            params.put(timeStr, String.valueOf(date));
        } catch (Throwable t) {
            LOG.i(StringDecoder.decode(new byte[]{}, 167), t.toString());
        }
        String pkgVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoderAlt.decode(new byte[]{}, 110), pkgVersion);
        params.put(StringDecoderAlt.decode(new byte[]{}, 101), String.valueOf(vivoAppId));
        params.put(StringDecoder.decode(new byte[]{}, 154), pkgName);
        params.put(StringDecoder.decode(new byte[]{}, 118), StringDecoderAlt.decode(new byte[]{}, 197));
        params.put(StringDecoderAlt.decode(new byte[]{}, 37), reportUrl);
        params.put(StringDecoderAlt.decode(new byte[]{}, 3), experimentId);
        // The app version code is added only while StartupManager reports enabled.
        if (StartupManager.getInstance().isEnabled()) {
            String appVersion = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 88)) + "";
            params.put(StringDecoder.decode(new byte[]{}, 128), appVersion);
        }
        params.put(StringDecoderAlt.decode(new byte[]{}, 98), String.valueOf(Build.VERSION.SDK_INT));
        params.put(StringDecoderAlt.decode(new byte[]{}, 51), StringDecoderAlt.decode(new byte[]{}, 16) + ClientState.getInstance().getSource());
        if (addChannel) {
            String channelId = ChannelInfoManager.getInstance().getChannel();
            params.put(StringDecoder.decode(new byte[]{}, 8), channelId);
        }
        // Runs last, so it can read keys already put into the map.
        fillDeviceIds(params, context);
    }

    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        String idValue = params.get(StringDecoder.decode(new byte[]{}, 78));
        // A known value in ignoredValues stops the method before any device ID is added.
        if (!TextUtils.isEmpty(idValue) && ignoredValues.contains(idValue)) {
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 219));
            return;
        }

        String otherIdValue = params.get(StringDecoderAlt.decode(new byte[]{}, 190));
        // One of two decoded values with no companion value under the second key also skips all
        // device IDs.
        if ((TextUtils.equals(idValue, StringDecoder.decode(new byte[]{}, 186)) || TextUtils.equals(idValue, StringDecoder.decode(new byte[]{}, 229))) && TextUtils.isEmpty(otherIdValue)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 164), StringDecoderAlt.decode(new byte[]{}, 73));
            return;
        }
        int systemVersion = Build.VERSION.SDK_INT;
        // Device ID lookup only runs from API 28 upward.
        if (systemVersion >= 28) {
            IdInfo deviceValidIds = Device.getDeviceAvalidIds(context);
            if (deviceValidIds != null) {
                String vaid = deviceValidIds.getVaid();
                params.put(StringDecoderAlt.decode(new byte[]{}, 225), vaid);
                String vValue;
                // A value beyond the base IdInfo exists only on DeviceIdInfo; when it is missing
                // or empty, the cached config value is used, defaulting to "".
                if (deviceValidIds instanceof DeviceIdInfo) {
                    vValue = ((DeviceIdInfo) deviceValidIds).getValue();
                } else {
                    vValue = "";
                }

                if (TextUtils.isEmpty(vValue)) {
                    vValue = new ConfigCache(context).get(StringDecoderAlt.decode(new byte[]{}, 215), "");
                }
                params.put(StringDecoder.decode(new byte[]{}, 35), vValue);
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 50), "");
                params.put(StringDecoderAlt.decode(new byte[]{}, 106), "");
            }
        }
        if (context != null) {
            // IMEI is read only when this default-preferences flag is true and the API level is
            // below 29.
            boolean still_get_imei = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 73), false);
            if (still_get_imei) {
                if (systemVersion < 29) {
                    String IMEI = Device.getImei(context);
                    params.put(StringDecoder.decode(new byte[]{}, 43), IMEI);
                }
            }
        }
    }
}
