/*
 * Builds and replays the app-quit event. updateAppEndData parses a TrackEvent's toString as JSON
 * and fills its trackEventData with current identity, locale, network, duration and user
 * properties. It then saves the whole wrapper under se_appEnd_data. getCacheAppEndDataAndReport
 * takes a wrapper string with the same trackEventData layout and either re-tracks it in debug mode
 * or inserts it straight into the event database. setUserProperty is the shared helper that merges
 * stored user properties into a custom properties object.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.reyun.solar.engine.DataCollationManager;
import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.PresetEventManager;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEndUtil {

    public static void getCacheAppEndDataAndReport(String cacheAppEndData) {
        SettingInfo settingInfo = Global.getInstance().getSettingInfo();
        // A null setting info does not block reporting; only an explicit disableReportEvent drops
        // the cached event.
        if (Objects.isNotNull(settingInfo) && settingInfo.disableReportEvent) {
            return;
        }

        if (Objects.isNotEmpty(cacheAppEndData)) {
            try {
                JSONObject jsBridgeEventData = new JSONObject(cacheAppEndData);
                JSONObject eventDataObj = jsBridgeEventData.optJSONObject("trackEventData");
                if (Objects.isNotNull(eventDataObj)) {
                    String eventId = eventDataObj.optString("_event_id", "");

                    // optLong returns 0 when _ts is missing, so the stored event time falls back
                    // to zero instead of failing.
                    long ts = eventDataObj.optLong("_ts");
                    JSONObject propertiesObj = eventDataObj.optJSONObject("properties");
                    // When the cached quit event was the first one, the SPUtils flag keyed by the
                    // quit event name is set to false before reporting.
                    if (Objects.isNotNull(propertiesObj) && propertiesObj.optBoolean("_is_first_time")) {
                        //更改激活平台激活状态
                        SPUtils.putBoolean(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT.getTrackEventName(), false);
                    }
                    // In debug mode the event goes through the normal track path with its original
                    // trackTime and uuid. Otherwise it is written directly to the database as
                    // waiting to report, with the highest level, skipping the track pipeline.
                    if(Global.getInstance().getConfig().isDebugModel()){
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.setTrackEventData(eventDataObj);
                        trackEvent.setTrackTime(jsBridgeEventData.optLong("trackTime"));
                        trackEvent.setUuid(jsBridgeEventData.optString("uuid"));
                        trackEvent.setTrackEventType(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT);
                        SolarEngineManager.getInstance().track(trackEvent);
                    }else {
                        EventInfo eventInfo = new EventInfo(eventDataObj.toString(),
                                eventId,
                                EventInfo.WAITTING_REPORT,
                                System.currentTimeMillis(),
                                ts,
                                TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT.getTrackEventName(),
                                EventInfo.LEVEL_MAX);
                        SeDbManager.getInstance().insert(eventInfo);
                    }
                }
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(e);
            }


        }
    }

    /**
     * Copies every key of the JSON stored under se_user_property into customPropertiesObj,
     * overwriting keys of the same name. An empty stored string adds nothing, and unparsable
     * stored JSON is logged and leaves the target unchanged.
     */
    public static void setUserProperty(JSONObject customPropertiesObj) {
        String seUserPropertyString = SPUtils.getString("se_user_property", "");
        try {
            JSONObject userPropertyObj;
            if (TextUtils.isEmpty(seUserPropertyString)) {
                userPropertyObj = new JSONObject();
            } else {
                userPropertyObj = new JSONObject(seUserPropertyString);
            }
            Iterator<String> iterator = userPropertyObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                customPropertiesObj.put(key, userPropertyObj.get(key));
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * updateTime must be a SystemClock.elapsedRealtime reading, because _duration is the current
     * reading minus it: updateTime 10000 with the clock at 70000 gives 60000 ms. A null event, or
     * a string without trackEventData, stores nothing. Any JSONException is logged before the
     * final put, so nothing is saved.
     */
    public static void updateAppEndData(long updateTime, TrackEvent applicationQuit, boolean isFirst, boolean isNewDay) {
        if (Objects.isNull(applicationQuit)) {
            return;
        }
        Context context = Global.getInstance().getContext();
        String trackEventString = applicationQuit.toString();
        if (Objects.isNotEmpty(trackEventString)) {
            try {
                JSONObject jsBridgeEventData = new JSONObject(trackEventString);
                JSONObject eventDataObj = jsBridgeEventData.optJSONObject("trackEventData");
                if (Objects.isNotNull(eventDataObj)) {

                    eventDataObj.put("_account_id", Global.getInstance().getUserInfo().getAccountID());
                    eventDataObj.put("_visitor_id", Global.getInstance().getUserInfo().getVisitorID());
                    eventDataObj.put("_gaid", Global.getInstance().getDeviceInfo().getAdid());
                    eventDataObj.put("_oaid", Global.getInstance().getDeviceInfo().getOaid());
                    // _out is reset to the current wall-clock time on every update.
                    eventDataObj.put("_out", System.currentTimeMillis());

                    // 设置properties
                    JSONObject propertiesObj = eventDataObj.optJSONObject("properties");
                    if (Objects.isNotNull(propertiesObj)) {
                        propertiesObj.put("_time_zone", OsUtil.getTimeZone());
                        propertiesObj.put("_language", OsUtil.getLocalLanguage());
                        propertiesObj.put("_locale", OsUtil.getLocale());
                        // Network type is skipped when there is no context; the locale fields
                        // above do not need one.
                        if (Objects.isNotNull(context)) {
                            propertiesObj.put("_network_type", NetworkUtils.getNetworkConnectionState(context));
                        }
                        // An existing _log_count is kept, so repeated updates of the same event
                        // keep the first count.
                        if (!propertiesObj.has("_log_count")) {
                            propertiesObj.put("_log_count", DataCollationManager.getInstance().getLogCount(applicationQuit.getTrackEventType()));
                        }
                        String channel = Global.getInstance().getUserInfo().getChannel();
                        // An empty user channel falls back to OsUtil.getAppChannel.
                        propertiesObj.put("_channel", Objects.isEmpty(channel) ? OsUtil.getAppChannel(context, "UMENG_CHANNEL") : channel);
                        propertiesObj.put("_duration", SystemClock.elapsedRealtime() - updateTime);
                        propertiesObj.put("_is_first_time", isFirst);
                        propertiesObj.put("_is_first_day", isNewDay);
                        eventDataObj.put("properties", propertiesObj);
                    }

                    // 设置预置事件
                    JSONObject customObj = eventDataObj.optJSONObject("custom_properties");
                    // Custom properties are enriched only if the event already has a
                    // custom_properties object. Stored user properties are merged after the preset
                    // AppEnd properties.
                    if (Objects.isNotNull(customObj)) {
                        //将SDK初始化上报的new服务端解析的两项放进去(gaid limit , oaid limit)
                        customObj.put("gaidLimitSolarEngineState", Global.getInstance().getDeviceInfo().getGaidLimitSolarEngineState());
                        customObj.put("oaidLimitSolarEngineState", Global.getInstance().getDeviceInfo().getOaidLimitSolarEngineState());
                        // 设置预置事件属性
                        JSONObject appEndPresetEventJsonObj = PresetEventManager.getInstance().getPresetEventPropertiesByType(PresetEventType.AppEnd);
                        TrackEventUtil.composePresetData(appEndPresetEventJsonObj, customObj);
                        // 添加用户属性
                        setUserProperty(customObj);
                        eventDataObj.put("custom_properties", customObj);
                    }

                    jsBridgeEventData.put("trackEventData", eventDataObj);
                    if (Objects.isNotNull(jsBridgeEventData.toString())) {
                        SharedPreferencesManager.getInstance().putString("se_appEnd_data", jsBridgeEventData.toString());
                    }
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
            }
        }
    }

}
