/*
 * Builds the JSON pieces of a tracked event. It merges global and event attributes, and it builds
 * a flat map of device, app, channel, experiment, duration and first-time/first-day values. It
 * also writes the "properties" and "custom_properties" sub-objects into a caller's payload object.
 * Values come from SPUtils stored strings and booleans, the Global singleton (context, user info,
 * config, remote config, device and time info) and the TrackEvent itself. Outside debug mode,
 * getOriginalProperties reads the per-event-name first-time flag that updateIsFirstTime clears, so
 * calling updateIsFirstTime first makes that event report _is_first_time false. JSON errors are
 * logged through Global's logger and the partly filled object is kept instead of being thrown.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.PresetEventManager;
import com.reyun.solar.engine.SeSdkSource;
import com.reyun.solar.engine.config.RemoteConfig;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.OSTypeUtil;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报事件时拼接JSON公共方法
 */
public final class TrackEventUtil {

    /**
     * Event types whose _is_first_day is computed from the event's track time against the time
     * info's first-day window; every other type reads a stored flag instead. The list is public
     * and mutable, so changing it changes which branch getOriginalProperties takes.
     */
    public static List<TrackEventType> trackEventTypes = new ArrayList<TrackEventType>() {
        {
            add(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START);
            add(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL);
            add(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE);
            add(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION);
        }
    };

    /**
     * 只加入预制属性值
     */
    public static final List<String> preEventDataKeyList = new ArrayList<String>() {
        {
            // Only keys in this list are copied from eventData when composeJson runs with
            // isOnlyPresetEvent true; global attributes are copied in full either way.
            add("_pay_amount");
            add("_currency_type");
        }
    };

    /**
     * 拼接全局属性和事件属性
     *
     * @param globalAttr        全局属性
     * @param eventData         事件属性
     * @param isOnlyPresetEvent 只加入预制事件属性
     * @return 返回拼接好的json对象，两者都为空时返回null
     */
    public static JSONObject composeJson(JSONObject globalAttr, JSONObject eventData, boolean isOnlyPresetEvent) {

        // Created before the try so that a JSONException partway through still returns the keys
        // merged up to that point rather than nothing.
        JSONObject dest = new JSONObject();
        try {
            // Null is returned only when both inputs are null; if just one is null, the result
            // holds the other's keys alone.
            if (Objects.isNull(globalAttr) && Objects.isNull(eventData)) {
                return null;
            }

            if (!Objects.isNull(globalAttr)) {
                // 全局数组放前面,如果有重复的属性后面覆盖前面的数据
                Iterator iterator = globalAttr.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next(); // 获取key
                    Object value = globalAttr.get(key); // 获取key对应的值
                    dest.put(key, value);
                }
            }

            if (!Objects.isNull(eventData)) {
                Iterator iterator = eventData.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next(); // 获取key
                    Object value = eventData.get(key); // 获取key对应的值

                    // With the filter on, event {"_pay_amount":9,"x":1} contributes only
                    // _pay_amount; an "x" coming from globalAttr stays, because the skip only
                    // stops the event's value from being written.
                    if (isOnlyPresetEvent && !preEventDataKeyList.contains(key)) {
                        continue;
                    }

                    dest.put(key, value);
                }
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }

        return dest;
    }

    /**
     * 拼接预置属性数据
     *
     * @param eventData  预置属性
     * @param globalAttr 写入目标
     */
    public static void composePresetData(JSONObject eventData, JSONObject globalAttr) {
        // A null eventData leaves globalAttr untouched; otherwise globalAttr must be non-null, and
        // any key it already has with the same name is overwritten.
        if (Objects.isNull(eventData)) {
            return;
        }
        try {
            Iterator iterator = eventData.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next(); // 获取key
                Object value = eventData.get(key); // 获取key对应的值
                globalAttr.put(key, value);
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * 原始数据json
     *
     * @param trackEvent 事件对象
     * @return json对象
     */
    public static JSONObject getOriginalProperties(TrackEvent trackEvent) {
        // Fetched once and passed to the OsUtil and NetworkUtils lookups for screen, device type,
        // network and app details.
        Context context = Global.getInstance().getContext();
        JSONObject appinfo = new JSONObject();

        // All puts share one try, so a JSONException stops filling at that key and every later key
        // is missing from the returned object.
        try {
            appinfo.put("_language", OsUtil.getLocalLanguage()); // 客户端语言
            appinfo.put("_locale", OsUtil.getLocale()); // 国家
            appinfo.put("_time_zone", OsUtil.getTimeZone()); //时区
            appinfo.put("_log_count", trackEvent.getLogCount());
            appinfo.put("_manufacturer", SPUtils.getString("manufacturer")); // 设备制造商
            appinfo.put("_platform", 1);// 平台
            appinfo.put("_os_version", SPUtils.getString("os_version")); // Android操作系统版本号
            appinfo.put("_screen_height", OsUtil.getHeight(context)); // 屏幕高度
            appinfo.put("_screen_width", OsUtil.getWidth(context)); // 屏幕宽度
            appinfo.put("_density", OsUtil.getDensity(context)); // 屏幕密度
            appinfo.put("_device_model", SPUtils.getString("device_modle")); // 设备型号
            appinfo.put("_device_type", OsUtil.isTablet(context) ? 2 : 1); // 设备类型，1：移动 2：平板
            int connection = NetworkUtils.getNetworkConnectionState(context);
            appinfo.put("_network_type", connection);
            appinfo.put("_app_version", OsUtil.getAppVersionString(context));// 版本字符串
            appinfo.put("_app_version_code", String.valueOf(OsUtil.getAppVersionCode(context))); // 版本号
            appinfo.put("_package_name", OsUtil.getPackageName(context)); //包名
            appinfo.put("_app_name", OsUtil.getAppName(context)); // 应用名称
            // A channel set on the user info takes precedence; only when it is empty does the app
            // channel lookup under the UMENG_CHANNEL key supply _channel.
            String ltpCid = Global.getInstance().getUserInfo().getChannel();
            if (Objects.isEmpty(ltpCid)) {
                appinfo.put("_channel", OsUtil.getAppChannel(context, "UMENG_CHANNEL"));// 渠道,用于标识事件来源
            } else {
                appinfo.put("_channel", ltpCid); // 渠道,用于标识事件来源
            }
            appinfo.put("_lib", 1);//lib
            appinfo.put("_lib_version", "1.2.9.6"); // lib版本号
            appinfo.put("_os_type", OSTypeUtil.getOSType());
            SeSdkSource seSdkSource = Global.getInstance().getSeSdkSource();
            // _sdk_type and _sub_lib_version are added only when a source is set and the value is
            // non-empty.
            if (Objects.isNotNull(seSdkSource)) {
                String sdkType = seSdkSource.getSdkType();
                if (Objects.isNotEmpty(sdkType)) {
                    appinfo.put("_sdk_type", sdkType);
                }
                String subLibVersion = seSdkSource.getSubLibVersion();
                if (Objects.isNotEmpty(subLibVersion)) {
                    appinfo.put("_sub_lib_version", subLibVersion);
                }
            }

            String combinationId;
            String groupIdListStr;

            String customGroupIdStr;
            JSONArray groupIdList;
            // Stored strings default to "", so an absent preference simply leaves its key out.
            String comb = SPUtils.getString("combination_id", "");
            if (!Objects.isEmpty(comb)) {
                combinationId = comb;
                appinfo.put("_combination_id", combinationId);
            }
            groupIdListStr = SPUtils.getString("group_id_list", "");
            if (!Objects.isEmpty(groupIdListStr)) {
                // The stored string is parsed into a JSONArray by Util.string2Array; a null result
                // leaves _group_id_list out.
                groupIdList = Util.string2Array(groupIdListStr);
                if (Objects.isNotNull(groupIdList)) {
                    appinfo.put("_group_id_list", groupIdList);
                }
            }

            customGroupIdStr = SPUtils.getString("experiments_group_id_list", "");
            if (!Objects.isEmpty(customGroupIdStr)) {
                // Reassigning the local groupIdList does not affect the array already stored under
                // _group_id_list.
                groupIdList = Util.string2Array(customGroupIdStr);
                if (Objects.isNotNull(groupIdList)) {
                    appinfo.put("_experiment_group_id_list", groupIdList);
                }
            }

            TrackEventType trackEventType = trackEvent.getTrackEventType();
            if (trackEventType == TrackEventType.TRACK_EVENT_TYPE_TIMER_EVENT) {
                // The duration is the current elapsedRealtime minus the start saved under the
                // event's custom name, for example 12000 − 5000 = 7000 ms. It is meaningful only
                // if the start came from the same clock. With no saved start the default 0 makes
                // it the whole time since boot.
                long startTime = SharedPreferencesManager.getInstance().getLong(trackEvent.getCustomEventName(), 0);
                appinfo.put("_duration", SystemClock.elapsedRealtime() - startTime);
            } else if (trackEventType == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT) {
                // Quit events carry their own duration; every other type gets no _duration key.
                appinfo.put("_duration", trackEvent.getDuration());
            }

            // 处理是否为首次事件
            boolean isFirstTimeValue;
            boolean isFirstDayValue;
            // Debug mode forces both flags true regardless of stored state.
            if (Global.getInstance().getConfig().isDebugModel()) {
                appinfo.put("_is_first_time", true);
                appinfo.put("_is_first_day", true);
            } else if (!trackEventTypes.contains(trackEventType)) {
                // The flag is keyed by the custom event name and defaults to true until
                // updateIsFirstTime writes false for that name.
                isFirstTimeValue = SPUtils.getBoolean(trackEvent.getCustomEventName(), true);
                appinfo.put("_is_first_time", isFirstTimeValue);

                // For types outside trackEventTypes, first-day comes from the stored
                // "is_frist_day" flag, defaulting to true.
                isFirstDayValue = SPUtils.getBoolean("is_frist_day", true);
                appinfo.put("_is_first_day", isFirstDayValue);
            } else {
                isFirstTimeValue = SPUtils.getBoolean(trackEvent.getCustomEventName(), true);
                appinfo.put("_is_first_time", isFirstTimeValue);

                long firstDayStart = Global.getInstance().getTimeInfo().getFirstDayStartTimeInterval();
                long firstDayEnd = Global.getInstance().getTimeInfo().getFirstDayEndTimeInterval();
                long eventTs = trackEvent.getTrackTime();

                // The window is inclusive at both ends. With a start of 1000 and an end of 1999,
                // an event at 1999 is on the first day and one at 2000 is not.
                isFirstDayValue = (eventTs >= firstDayStart && eventTs <= firstDayEnd);
                appinfo.put("_is_first_day", isFirstDayValue);
            }

            /**
             * 处理自定义id
             */
            RemoteConfig remoteConfig = Global.getInstance().getRemoteConfig();
            // Each of the three custom-id objects is added only when the remote config returns it
            // non-null.
            if (Objects.isNotNull(remoteConfig)) {
                JSONObject customIDProperties = remoteConfig.getCustomIDProperties();
                if (Objects.isNotNull(customIDProperties)) {
                    appinfo.put("_custom_id", customIDProperties);
                }

                JSONObject customIDEventProperties = remoteConfig.getCustomIDEventProperties();
                if (Objects.isNotNull(customIDEventProperties)) {
                    appinfo.put("_event_custom_id", customIDEventProperties);
                }

                JSONObject customIDUserProperties = remoteConfig.getCustomIDUserProperties();
                if (Objects.isNotNull(customIDUserProperties)) {
                    appinfo.put("_user_custom_id", customIDUserProperties);
                }
            }

            /**
             * _appInstall 事件加属性_turl_id
             */
            if (trackEvent.getTrackEventType().getTrackEventName().equals("_appInstall")) {
                String isTurnUrlMatchRole = Global.getInstance().getDeviceInfo().getTurlId();
                if (Objects.isNotEmpty(isTurnUrlMatchRole)) {
                    appinfo.put("_turl_id", isTurnUrlMatchRole);
                }
            }

            //应用类事件: 广告展示开始、广告展示结束、等级升级、开始游戏、结束游戏、获得金币、关卡初始信息、消耗金币、广告按钮点击
            if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_AD_SHOW_START ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_AD_SHOW_END ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_UPDATE_LEVEL ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_START_PLAY ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_END_PLAY ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_GET_COINS ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_GAME_INIT_INFO ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_COST_COINS ||
                    trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APP_AD_BUTTON_CLICK) {
                // For these app event types, the event's own data is flattened into the top level.
                // Empty keys and null values are skipped, and any key sharing a name with a preset
                // one overwrites it, such as an event key "_duration".
                JSONObject obj = trackEvent.getTrackEventData();
                if (obj != null) {
                    Iterator iter = obj.keys();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        Object value = obj.get(key); // 获取key对应的值
                        if (!TextUtils.isEmpty(key) && value != null) {
                            appinfo.put(key, value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }

        return appinfo;
    }

    /**
     * Builds custom_properties in order: stored user properties, then preset properties for
     * start/quit/install events, then the event's custom data, then limit-state and process
     * fields. Later steps overwrite earlier keys of the same name. Any exception is logged and
     * custom_properties is not written to mPropsInfo at all.
     */
    public static void setCustomProperties(JSONObject mPropsInfo, TrackEvent trackEvent) {
        JSONObject customProperties = new JSONObject();
        try {
            String userPropertySting = SPUtils.getString("se_user_property", "");

            JSONObject userProperties;
            if (TextUtils.isEmpty(userPropertySting)) {
                userProperties = new JSONObject();
            } else {
                // A malformed stored string throws here and is caught below, so the event goes out
                // without custom_properties.
                userProperties = new JSONObject(userPropertySting);
            }

            Iterator iterator = userProperties.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next(); // 获取key
                Object value = userProperties.get(key); // 获取key对应的值
                customProperties.put(key, value);
            }

            // Types other than start, quit and install add no preset properties.
            switch (trackEvent.getTrackEventType()) {
                case TRACK_EVENT_TYPE_APPLICATION_START:
                    composePresetData(PresetEventManager.getInstance().getPresetEventPropertiesByType(PresetEventType.AppStart), customProperties);
                    break;
                case TRACK_EVENT_TYPE_APPLICATION_QUIT:
                    composePresetData(PresetEventManager.getInstance().getPresetEventPropertiesByType(PresetEventType.AppEnd), customProperties);
                    break;
                case TRACK_EVENT_TYPE_APPLICATION_INSTALL:
                    composePresetData(PresetEventManager.getInstance().getPresetEventPropertiesByType(PresetEventType.AppInstall), customProperties);
                    break;
            }

            JSONObject mCustomProperties = trackEvent.getCustomData();
            if (Objects.isNotNull(mCustomProperties)) {
                // Merges the event's custom data into the map that already holds user and preset
                // properties.
                com.reyun.solar.engine.utils.Objects.setCustomProperties(customProperties, mCustomProperties);
            }

            String gaidLimitSolarEngineState = Global.getInstance().getDeviceInfo().getGaidLimitSolarEngineState();
            if (Objects.isNotEmpty(gaidLimitSolarEngineState)) {
                customProperties.put("gaidLimitSolarEngineState", gaidLimitSolarEngineState);
            }

            String oaidLimitSolarEngineState = Global.getInstance().getDeviceInfo().getOaidLimitSolarEngineState();
            if (Objects.isNotEmpty(oaidLimitSolarEngineState)) {
                customProperties.put("oaidLimitSolarEngineState", oaidLimitSolarEngineState);
            }

            // Install events additionally carry OAID lookup duration, retry count and SDK setup
            // duration. The deferred deeplink duration is added only when delayed deeplink is
            // enabled.
            if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL) {
                customProperties.put("get_oaid_duration", Global.getInstance().getDeviceInfo().getGetOaidDuration());
                customProperties.put("oaid_retry_times", Global.getInstance().getDeviceInfo().getOaidAttempt());
                customProperties.put("sdk_set_up_time", Global.getInstance().getSdkSetUpDuration());
                if (Global.getInstance().getConfig().isEnableDelayDeeplink()) {
                    customProperties.put("getDeferredDeeplinkDuration", Global.getInstance().getTimeInfo().getGetDeferredDeeplinkDuration());
                }
            }

            // Written last, so these two keys override any same-named key from user, preset or
            // custom data.
            customProperties.put("solarEngine_process_name", Global.getInstance().getProcessName());
            customProperties.put("solarEngine_main_process", Global.getInstance().isMainProcess());

            // Reached only if every earlier step succeeded.
            mPropsInfo.put("custom_properties", customProperties);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }

    }

    /**
     * 拼接 properties
     *
     * @param mInfosData     写入目标
     * @param mAppInfoAndGps 属性数据
     */
    public static void setProperties(JSONObject mInfosData, JSONObject mAppInfoAndGps) {
        // Copies the keys into a new object, so later additions to the written "properties" do not
        // add keys to mAppInfoAndGps. mAppInfoAndGps must be non-null.
        JSONObject properties = new JSONObject();
        try {
            Iterator iterator = mAppInfoAndGps.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next(); // 获取key
                Object value = mAppInfoAndGps.get(key); // 获取key对应的值

                properties.put(key, value);
            }

            mInfosData.put("properties", properties);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }

    }

    /**
     * Same tail as setCustomProperties but without stored user, preset or install fields; a null
     * input yields a map with only the limit-state and process keys.
     */
    public static void setUserCustomProperties(JSONObject mInfosData, JSONObject userCustomProperties) {
        JSONObject customProperties = new JSONObject();

        try {
            if (Objects.isNotNull(userCustomProperties)) {
                Iterator iterator = userCustomProperties.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next(); // 获取key
                    Object value = userCustomProperties.get(key); // 获取key对应的值
                    customProperties.put(key, value);
                }
            }

            DeviceInfo deviceInfo = Global.getInstance().getDeviceInfo();
            String gaid = deviceInfo.getGaidLimitSolarEngineState();
            String oaid = deviceInfo.getOaidLimitSolarEngineState();

            if (Objects.isNotEmpty(gaid)) {
                customProperties.put("gaidLimitSolarEngineState", gaid);
            }

            if (Objects.isNotEmpty(oaid)) {
                customProperties.put("oaidLimitSolarEngineState", oaid);
            }
            customProperties.put("solarEngine_process_name", Global.getInstance().getProcessName());
            customProperties.put("solarEngine_main_process", Global.getInstance().isMainProcess());

            mInfosData.put("custom_properties", customProperties);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }

    }

    /**
     * Clears the first-time flag for this event name, writing only while it is still true so
     * repeated calls do not rewrite storage.
     */
    public static void updateIsFirstTime(TrackEvent trackEvent) {
        boolean isFirstTimeBooleanValue;
        isFirstTimeBooleanValue = SPUtils.getBoolean(trackEvent.getCustomEventName(), true);
        if (isFirstTimeBooleanValue) {
            SPUtils.putBoolean(trackEvent.getCustomEventName(), false);
        }
    }
}
