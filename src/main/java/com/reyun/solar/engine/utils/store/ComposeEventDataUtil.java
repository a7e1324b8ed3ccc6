package com.reyun.solar.engine.utils.store;

import android.os.Build;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.region.lib.SolarEngineRegionPluginManager;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ComposeEventDataUtil {

    public static final String TAG = "SolarEngineSDK.ComposeEventDataUtil";

    /**
     * 设置公共属性
     */
    public static void composeEventData(JSONObject trackEventDataObj, TrackEvent trackEvent) {
        if (Objects.isNull(trackEvent)) {
            return;
        }
        try {
            DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
            //包类型
            int packageType = SolarEngineRegionPluginManager.getPackageType();
            // 公共属性 _appkey：SDK内部事件按包类型使用固定appkey
            if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && trackEvent.getCustomEventName().equals("sdkRCRequestCost")) {
                if (packageType == 1) {
                    trackEventDataObj.put("_appkey", "INTERNAL_APP_KEY_PLACEHOLDER_1");
                } else {
                    trackEventDataObj.put("_appkey", "INTERNAL_APP_KEY_PLACEHOLDER_2");
                }
            } else if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_DELETE && trackEvent.getCustomEventName().equals("_delete")) {
                if (packageType == 1) {
                    trackEventDataObj.put("_appkey", "INTERNAL_APP_KEY_PLACEHOLDER_1");
                } else {
                    trackEventDataObj.put("_appkey", "INTERNAL_APP_KEY_PLACEHOLDER_2");
                }
            } else {
                trackEventDataObj.put("_appkey", Global.getInstance().getAppKey());
            }
            //来源
            trackEventDataObj.put("_source_type", "sdk");
            //账号ID
            trackEventDataObj.put("_account_id", Global.getInstance().getUserInfo().getAccountID());
            //访客id
            String visitor = Global.getInstance().getUserInfo().getVisitorID().replace("\\u0001", "");
            trackEventDataObj.put("_visitor_id", visitor);
            //sessionID
            trackEventDataObj.put("_session_id", Global.getInstance().getSessionId());
            //uuid
            trackEventDataObj.put("_uuid", Global.getInstance().getDeviceInfo().getUUID());
            //gaid
            String adId = SPUtils.getString("adid", "");
            if (Objects.isNotEmpty(adId)) {
                trackEventDataObj.put("_gaid", adId);
            }
            //androidid
            String androidId = SPUtils.getString("android_id");
            if (Objects.isNotEmpty(androidId)) {
                trackEventDataObj.put("_android_id", androidId);
            }
            //imei
            String imei = deviceInfo.getImei();
            if (Objects.isNotEmpty(imei)) {
                trackEventDataObj.put("_imei", imei);
            }
            //imei2
            String imei2 = deviceInfo.getImei2();
            if (Objects.isNotEmpty(imei2)) {
                trackEventDataObj.put("_imei2", imei2);
            }
            //oaid
            String oaid = deviceInfo.getOaid();
            if (Objects.isNotEmpty(oaid)) {
                trackEventDataObj.put("_oaid", oaid);
            }
            //ua
            trackEventDataObj.put("_ua", SPUtils.getString("ua"));
        } catch (JSONException e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeEventData()", 0);
            Global.getInstance().getLogger().logError(e);
            return;
        }
        try {
            HashMap<Object, Object> distinctIdMap = (HashMap<Object, Object>) OsUtil.getDistinctIdAndType();
            String distinctId = (String) distinctIdMap.get("distinctId");
            int distinctIdType = (int) distinctIdMap.get("distinctIdType");
            if (Objects.isNotEmpty(distinctId)) {
                trackEventDataObj.put("_distinct_id", distinctId.trim());
                trackEventDataObj.put("_distinct_id_type", distinctIdType);
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20005, e.toString(), trackEvent, TAG, "composeEventData()", 0);
            Global.getInstance().getLogger().logError(e);
        }
        try {
            trackEventDataObj.put("_build_id", String.valueOf(Build.ID));
            //上报事件的时间
            trackEventDataObj.put("_out", trackEvent.getTrackTime());
            //系统启动时间
            trackEventDataObj.put("_upt", OsUtil.getSystemStartupTime());
            //包类型
            trackEventDataObj.put("_package_type", SolarEngineRegionPluginManager.getPackageType());
            //首次事件check_id
            String checkId = trackEvent.getCheckId();
            if (Objects.isNotEmpty(checkId)) {
                trackEventDataObj.put("_first_event_check_id", checkId);
            }
        } catch (JSONException e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeEventData()", 0);
            Global.getInstance().getLogger().logError(e);
        }
    }

}
