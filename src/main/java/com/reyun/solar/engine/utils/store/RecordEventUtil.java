package com.reyun.solar.engine.utils.store;

import android.content.Context;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.region.lib.SolarEngineRegionPluginManager;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.OSTypeUtil;
import com.reyun.solar.engine.utils.Objects;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordEventUtil {

    public static void composeRecordEventData(JSONObject data){
        try {
            DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
            String appKey;
            String mAppKey;
            if(SolarEngineRegionPluginManager.getPackageType() ==1){
                mAppKey = "RECORD_APPKEY_PLACEHOLDER_1";
            } else {
                mAppKey = "RECORD_APPKEY_PLACEHOLDER_2";
            }
            appKey = mAppKey;

            data.put("_appkey", appKey);
            data.put("_source_type", "sdk");
            data.put("_account_id", Global.getInstance().getUserInfo().getAccountID());
            data.put("_visitor_id", Global.getInstance().getUserInfo().getVisitorID().replace("\\u0001", ""));

            data.put("_session_id", Global.getInstance().getSessionId());
            data.put("_uuid", Global.getInstance().getDeviceInfo().getUUID());
            data.put("_android_id", SPUtils.getString("android_id"));

            String oaid = deviceInfo.getOaid();
            if (Objects.isNotEmpty(oaid)) {
                data.put("_oaid", oaid);
            }

            //distinctId
            try {
                HashMap<Object, Object> distinctIdAndType = (HashMap<Object, Object>) OsUtil.getDistinctIdAndType();
                String distinctId = (String) distinctIdAndType.get("distinctId");
                int distinctIdType = (int) distinctIdAndType.get("distinctIdType");
                if (Objects.isNotEmpty(distinctId)) {
                    data.put("_distinct_id", distinctId.trim());
                    data.put("_distinct_id_type", distinctIdType);
                }
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(e);
            }
            data.put("_package_type", SolarEngineRegionPluginManager.getPackageType());
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public static JSONObject composeJson(JSONObject customData) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (Objects.isNull(customData)) {
                return null;
            } else {
                Iterator<String> iterator = customData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, customData.get(key));
                }
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }

        return jsonObject;
    }

    public static void setCustomProperties(JSONObject sdkData, TrackEvent trackEvent) {
        JSONObject customProperties = new JSONObject();
        try {
            JSONObject customData = trackEvent.getCustomData();
            if (Objects.isNotNull(customData)) {
                Objects.setCustomProperties(customProperties, customData);
            }
            sdkData.put("custom_properties", customProperties);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public static void composeRecordLogEvent(int recordType, String recordMsg, TrackEvent trackEvent, String className, String functionName, int retry) {
        try {
            if (Global.getInstance().getSettingInfo().disableRecordLog == 0) {
                return;
            }
            String customEventName = Objects.isNotNull(trackEvent) ? trackEvent.getCustomEventName(): "";
            String eventId = Objects.isNotNull(trackEvent) ? trackEvent.getUuid() : "";
            long eventTime = Objects.isNotNull(trackEvent) ? trackEvent.getTrackTime() : -1;
            int logCount = Objects.isNotNull(trackEvent) ? trackEvent.getLogCount() : -1;
            JSONObject data = createRecordLogCustomData(recordType, recordMsg, customEventName, eventId, eventTime, logCount, className, functionName, retry);
            sendRecordLogEvent(data);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public static void composeRecordLogEvent2(JSONObject data) {
        try {
            if (Global.getInstance().getSettingInfo().disableRecordLog == 0) {
                return;
            }
            if (Objects.isNull(data)) {
                return;
            }
            sendRecordLogEvent(data);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public static void composeInsertRecordLogEvent(int recordType, String recordMsg, EventInfo insertData, String className, String functionName) {
        if (Global.getInstance().getSettingInfo().disableRecordLog == 0) {
            return;
        }
        String insertEventName = insertData.trackEventName;
        String insertEventId = insertData.eventId;
        long insertEventTime = insertData.ts;
        int logCount = getLogCountFromEventInfo(insertData);
        JSONObject insertLogData = createRecordLogCustomData(recordType, recordMsg, insertEventName, insertEventId, insertEventTime, logCount, className, functionName, 0);
        sendRecordLogEvent(insertLogData);
    }

    public static int getLogCountFromEventInfo(EventInfo insertData) {
        int logCount = -1;
        try {
            String dataInfo = insertData.eventData;
            JSONObject dataJson = new JSONObject(dataInfo);
            JSONObject dataProperties = dataJson.optJSONObject("properties");
            if (Objects.isNotNull(dataProperties)) {
                logCount = dataProperties.optInt("_log_count");
            }
        } catch (JSONException e) {
            // ignore
        }
        return logCount;
    }

    public static JSONObject getOriginalProperties(TrackEvent trackEvent) {
        Context context = Global.getInstance().getContext();
        JSONObject originalEventProperties = new JSONObject();
        try {
            //_language
            originalEventProperties.put("_language", OsUtil.getLocalLanguage());
            //_locale
            originalEventProperties.put("_locale", OsUtil.getLocale());
            //_time_zone
            originalEventProperties.put("_time_zone", OsUtil.getTimeZone());
            //_log_count
            originalEventProperties.put("_log_count", trackEvent.getLogCount());
            //_manufacturer
            originalEventProperties.put("_manufacturer", SPUtils.getString("manufacturer"));
            //_platform
            originalEventProperties.put("_platform", 1);
            //_os_version
            originalEventProperties.put("_os_version", SPUtils.getString("os_version"));
            //_screen_height
            originalEventProperties.put("_screen_height", OsUtil.getHeight(context));
            //_screen_width
            originalEventProperties.put("_screen_width", OsUtil.getWidth(context));
            //_density
            originalEventProperties.put("_density", OsUtil.getDensity(context));
            //_device_model
            originalEventProperties.put("_device_model", SPUtils.getString("device_modle"));
            //_device_type
            originalEventProperties.put("_device_type", OsUtil.isTablet(context) ? 2 : 1);
            //_network_type
            originalEventProperties.put("_network_type", NetworkUtils.getNetworkConnectionState(context));
            //_app_version
            originalEventProperties.put("_app_version", OsUtil.getAppVersionString(context));
            //_app_version_code
            originalEventProperties.put("_app_version_code", String.valueOf(OsUtil.getAppVersionCode(context)));
            //_package_name
            originalEventProperties.put("_package_name", OsUtil.getPackageName(context));
            //_app_name
            originalEventProperties.put("_app_name", OsUtil.getAppName(context));
            //_lib
            originalEventProperties.put("_lib", 1);
            //_lib_version
            originalEventProperties.put("_lib_version", "1.2.9.6");
            //_is_first_time
            originalEventProperties.put("_is_first_time", SPUtils.getBoolean(trackEvent.getCustomEventName(), true));
            //_is_first_day
            originalEventProperties.put("_is_first_day", SPUtils.getBoolean("is_frist_day", true));
            //_os_type
            originalEventProperties.put("_os_type", OSTypeUtil.getOSType());
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
        return originalEventProperties;
    }

    public static void sendRecordLogEvent(JSONObject data) {
        if (Global.getInstance().customdomainAvailable()) {
            return;
        }
        if (Objects.isNotNull(data)) {
            TrackEvent recordLogTrackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD,
                    "sesdk_recordLog", null, null, data);
            SolarEngineManager.getInstance().track(recordLogTrackEvent);
        }

    }


    public static JSONObject createRecordLogCustomData(int recordType, String recordMsg, String eventName, String eventId, long eventTime, int logCount, String className, String functionName, int retry) {
        JSONObject recordLogCustomData = new JSONObject();
        try {
            recordLogCustomData.put("user_appkey", Global.getInstance().getAppKey());
            recordLogCustomData.put("record_type", recordType);
            recordLogCustomData.put("record_msg", recordMsg);
            recordLogCustomData.put("event_name", eventName);
            recordLogCustomData.put("event_id", eventId);
            recordLogCustomData.put("event_time", eventTime);
            recordLogCustomData.put("log_count", logCount);
            recordLogCustomData.put("class_name", className);
            recordLogCustomData.put("function_name", functionName);
            recordLogCustomData.put("install_insert", SPUtils.getBoolean("install_insert", false));
            recordLogCustomData.put("install_send", SPUtils.getBoolean("install_send", false));
            recordLogCustomData.put("install_state", SPUtils.getInt("install_state", 0));
            recordLogCustomData.put("retry", retry);
        } catch (JSONException e) {
            // Ignore
        }
        return recordLogCustomData;
    }
}
