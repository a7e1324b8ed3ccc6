/*
 * Assembles the preset properties attached to events: a JSON object of device, user, app and SDK
 * attributes. The per-identifier getters share one fallback order. They take the value from the
 * DeviceInfo if one is given, then a stored value, and for a few fields a live OsUtil or
 * AndroidIdUtil lookup. getPresetProperties gathers the shared state from Global and calls each
 * getter in turn. It adds most keys only when their value is non-empty, so a consumer must treat a
 * missing key as unknown.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.infos.UserInfo;
import com.reyun.solar.engine.utils.OSTypeUtil;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PresetPropertiesUtil {
    /**
     * A null DeviceInfo is allowed: the DeviceInfo step is skipped and the result comes from the
     * stored "distinct_id" entry with an empty-string default.
     */
    public static String getDistinctId(DeviceInfo deviceInfo) {
        String deviceid = null;
        if (Objects.isNotNull(deviceInfo)) {
            deviceid = deviceInfo.getDistinctId();
        }
        if (Objects.isEmpty(deviceid)) {
            deviceid = SPUtils.getString("distinct_id", "");
        }
        return deviceid;
    }

    public static String getImei(DeviceInfo deviceInfo, Context context) {
        String imei = null;
        if (Objects.isNotNull(deviceInfo)) {
            imei = deviceInfo.getImei();
        }
        if (Objects.isEmpty(imei)) {
            imei = SPUtils.getString("imei", "");
        }

        // TextUtils.isEmpty is true for null as well as for a zero-length string, so this branch
        // turns a null into "" and the method never returns null.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        } else {
            return "";
        }
    }

    public static String getImei2(DeviceInfo deviceInfo, Context context) {
        String imei = null;
        if (Objects.isNotNull(deviceInfo)) {
            imei = deviceInfo.getImei2();
        }
        if (Objects.isEmpty(imei)) {
            imei = SPUtils.getString("imei2", "");
        }

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        } else {
            return "";
        }
    }

    public static String getUUID(DeviceInfo deviceInfo) {
        String uuid = null;
        if (Objects.isNotNull(deviceInfo)) {
            uuid = deviceInfo.getUUID();
        }
        if (Objects.isEmpty(uuid)) {
            uuid = SPUtils.getString("UUID", "");
        }
        return uuid;
    }

    /**
     * Uses a three-step fallback: DeviceInfo, then the stored "android_id", then a live
     * AndroidIdUtil read. The last step runs only when context is non-null, so a null context can
     * leave the result empty.
     */
    public static String getAndroidId(DeviceInfo deviceInfo, Context context) {
        String id = null;
        if (Objects.isNotNull(deviceInfo)) {
            id = deviceInfo.getAndroidId();
        }
        if (Objects.isEmpty(id)) {
            id = SPUtils.getString("android_id", "");
        }
        if (Objects.isEmpty(id) && Objects.isNotNull(context)) {
            id = AndroidIdUtil.getAndroidID(context);
        }

        return id;
    }

    public static String getAdid(DeviceInfo deviceInfo) {
        String id = null;
        if (Objects.isNotNull(deviceInfo)) {
            id = deviceInfo.getAdid();
        }
        if (Objects.isEmpty(id)) {
            id = SPUtils.getString("adid", "");
        }
        return id;
    }

    /**
     * Unlike its sibling getters, this reads its fallback through SharedPreferencesManager rather
     * than SPUtils, so the "oaid" value is looked up in that store.
     */
    public static String getOaid(DeviceInfo deviceInfo) {
        String id = null;
        if (Objects.isNotNull(deviceInfo)) {
            id = deviceInfo.getOaid();
        }
        if (Objects.isEmpty(id)) {
            id = SharedPreferencesManager.getInstance().getString("oaid", "");
        }
        return id;
    }

    public static String getUa(DeviceInfo deviceInfo) {
        String ua = null;
        if (Objects.isNotNull(deviceInfo)) {
            ua = deviceInfo.getUa();
        }
        if (Objects.isEmpty(ua)) {
            ua = SPUtils.getString("ua", "");
        }
        // The live OsUtil user agent is used only when both DeviceInfo and the stored "ua" value
        // are empty.
        if (Objects.isEmpty(ua)) {
            ua = OsUtil.getUserAgent();
        }
        return ua;
    }

    public static String getManufacturer(DeviceInfo deviceInfo) {
        String manufacturer = null;
        if (Objects.isNotNull(deviceInfo)) {
            manufacturer = deviceInfo.getManufacturer();
        }
        if (Objects.isEmpty(manufacturer)) {
            manufacturer = SPUtils.getString("manufacturer", "");
        }
        if (Objects.isEmpty(manufacturer)) {
            manufacturer = OsUtil.getManufacturer();
        }
        return manufacturer;
    }

    /**
     * Returns a partially filled object rather than null when a put fails, because jsonObject
     * points at presetData before any put runs.
     */
    public static JSONObject getPresetProperties() {
        JSONObject jsonObject = null;
        try {
            DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
            Context context = Global.getInstance().getContext();
            UserInfo userInfo = Global.getInstance().getUserInfo();
            JSONObject presetData = new JSONObject();
            jsonObject = presetData;
            String appKey = Global.getInstance().getAppKey();
            // Empty values are omitted rather than written as "", and the same pattern is kept for
            // every optional key below.
            if(Objects.isNotEmpty(appKey)){
                presetData.put("_appkey", appKey);
            }
            String distinctId = getDistinctId(deviceInfo);
            if (Objects.isNotEmpty(distinctId)) {
                presetData.put("_distinct_id", distinctId);
            }
            String imei = getImei(deviceInfo, context);
            if (Objects.isNotEmpty(imei)) {
                presetData.put("_imei", imei);
            }
            String imei2 = getImei2(deviceInfo, context);
            if (Objects.isNotEmpty(imei2)) {
                presetData.put("_imei2", imei2);
            }
            String adid = getAdid(deviceInfo);
            if (Objects.isNotEmpty(adid)) {
                // The advertising id read by getAdid is published under the "_gaid" key, not
                // "_adid".
                presetData.put("_gaid", adid);
            }
            String oaid = getOaid(deviceInfo);
            if (Objects.isNotEmpty(oaid)) {
                presetData.put("_oaid", oaid);
            }
            String androidId = getAndroidId(deviceInfo, context);
            if (Objects.isNotEmpty(androidId)) {
                presetData.put("_android_id", androidId);
            }
            String ua = getUa(deviceInfo);
            if (Objects.isNotEmpty(ua)) {
                presetData.put("_ua", ua);
            }
            String manufacturer = getManufacturer(deviceInfo);
            if (Objects.isNotEmpty(manufacturer)) {
                presetData.put("_manufacturer", manufacturer);
            }
            // Account, visitor and channel are read from the Global UserInfo directly, without the
            // DeviceInfo/stored-value fallback used by the getters above.
            String accountId = userInfo.getAccountID();
            if (Objects.isNotEmpty(accountId)) {
                presetData.put("_account_id", accountId);
            }
            String vistorId = userInfo.getVisitorID();
            if (Objects.isNotEmpty(vistorId)) {
                presetData.put("_visitor_id", vistorId);
            }
            String sessionId = Global.getInstance().getSessionId();
            if (Objects.isNotEmpty(sessionId)) {
                presetData.put("_session_id", sessionId);
            }
            String uuid = getUUID(deviceInfo);
            if (Objects.isNotEmpty(uuid)) {
                presetData.put("_uuid", uuid);
            }
            String language = OsUtil.getLocalLanguage();
            if (Objects.isNotEmpty(language)) {
                presetData.put("_language", language);
            }
            String locale = OsUtil.getLocale();
            if (Objects.isNotEmpty(locale)) {
                presetData.put("_locale", locale);
            }
            String timeZone = OsUtil.getTimeZone();
            if (Objects.isNotEmpty(timeZone)) {
                presetData.put("_time_zone", timeZone);
            }
            // Platform is a fixed constant, written unconditionally, as is _lib further down.
            int platform = 1;
            presetData.put("_platform", platform);
            String sOsVersion = OsUtil.getOSVersion();
            if (Objects.isNotEmpty(sOsVersion)) {
                presetData.put("_os_version", sOsVersion);
            }
            // Screen height, width and density are numeric values written without an emptiness
            // check, so these keys are always present when the method gets this far.
            presetData.put("_screen_height", OsUtil.getHeight(context));
            presetData.put("_screen_width", OsUtil.getWidth(context));
            presetData.put("_density", OsUtil.getDensity(context));
            String deviceModle = OsUtil.getDeviceModel();
            if (Objects.isNotEmpty(deviceModle)) {
                presetData.put("_device_model", deviceModle);
            }
            // Device type is encoded as 2 when OsUtil reports a tablet and 1 otherwise.
            presetData.put("_device_type", OsUtil.isTablet(context) ? 2 : 1);
            String appVersionName = OsUtil.getAppVersionString(context);
            if (Objects.isNotEmpty(appVersionName)) {
                presetData.put("_app_version", appVersionName);
            }
            presetData.put("_app_version_code", OsUtil.getAppVersionCode(context));
            String packageName = OsUtil.getPackageName(context);
            if (Objects.isNotEmpty(packageName)) {
                presetData.put("_package_name", packageName);
            }
            String appName = OsUtil.getAppName(context);
            if (Objects.isNotEmpty(appName)) {
                presetData.put("_app_name", appName);
            }
            String channel = userInfo.getChannel();
            if (Objects.isNotEmpty(channel)) {
                presetData.put("_channel", channel);
            }
            int lib = 1;
            presetData.put("_lib", lib);
            // The same version literal is written by RecordEventUtil.getOriginalProperties, so the
            // two must be changed together.
            String name = "1.2.9.6";
            presetData.put("_lib_version", name);
            String osType = OSTypeUtil.getOSType();
            presetData.put("_os_type", osType);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return jsonObject;
    }


}
