/*
 * Loads the cached server settings JSON stored under setting_data and copies each recognised field
 * onto Global's shared SettingInfo. Only keys present in the JSON overwrite fields, so absent keys
 * keep their current values. A debugModelBlackList entry can also turn off debug model for the
 * running app version. Nothing changes if the stored string is empty or the JSON cannot be parsed.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.utils.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingUtil {

    /**
     * Reads through SPUtils.getString(key, default), which uses only the local preferences file,
     * so SPUtils must be initialised first.
     */
    public static void setSettingInfo() {
        String setting_data = SPUtils.getString("setting_data","");
        if (Objects.isEmpty(setting_data)){
            return;
        }
        JSONObject settingObject;
        try {
            SettingInfo settingInfo = Global.getInstance().getSettingInfo();
            // Only this constructor can throw JSONException here, and it throws before any field
            // is assigned, so malformed text leaves SettingInfo untouched.
            settingObject = new JSONObject(setting_data);

            if (settingObject.has("receiverDomain")) {
                settingInfo.receiverDomain = settingObject.optString("receiverDomain");
            }

            if (settingObject.has("ruleDomain")) {
                settingInfo.ruleDomain = settingObject.optString("ruleDomain");
            }

            if (settingObject.has("receiverSDKLogDomain")) {
                settingInfo.receiverSDKLogDomain = settingObject.optString("receiverSDKLogDomain");
            }

            // The opt getters coerce values. A numeric string such as "300" becomes 300, and a
            // non-numeric value becomes 0 (false for optBoolean), which then overwrites the field.
            if (settingObject.has("settingInterval")) {
                settingInfo.settingInterval = settingObject.optLong("settingInterval");
            }

            if (settingObject.has("receiverTimeout")) {
                settingInfo.receiverTimeout = settingObject.optInt("receiverTimeout");
            }

            if (settingObject.has("ruleTimeout")) {
                settingInfo.ruleTimeout = settingObject.optInt("ruleTimeout");
            }

            if (settingObject.has("settingTimeout")) {
                settingInfo.settingTimeout = settingObject.optInt("settingTimeout");
            }

            if (settingObject.has("ruleInterval")) {
                settingInfo.ruleInterval = settingObject.optLong("ruleInterval");
            }

            if (settingObject.has("receivertRetryTimes")) {
                settingInfo.receivertRetryTimes = settingObject.optInt("receivertRetryTimes");
            }
            if (settingObject.has("ruleRetryTimes")) {
                settingInfo.ruleRetryTimes = settingObject.optInt("ruleRetryTimes");
            }
            if (settingObject.has("settingRetryTimes")) {
                settingInfo.settingRetryTimes = settingObject.optInt("settingRetryTimes");
            }

            if (settingObject.has("oaidTimeout")) {
                settingInfo.oaidTimeout = settingObject.optInt("oaidTimeout");
            }
            if (settingObject.has("gaidTimeout")) {
                settingInfo.gaidTimeout = settingObject.optInt("gaidTimeout");
            }

            if (settingObject.has("metaTimeout")) {
                settingInfo.metaTimeout = settingObject.optInt("metaTimeout");
            }

            if (settingObject.has("settingPolingMinRange")) {
                settingInfo.settingPolingMinRange = settingObject.optLong("settingPolingMinRange");
            }
            if (settingObject.has("settingPolingMaxRange")) {
                settingInfo.settingPolingMaxRange = settingObject.optLong("settingPolingMaxRange");
            }
            if (settingObject.has("rulePolingMinRange")) {
                settingInfo.rulePolingMinRange = settingObject.optLong("rulePolingMinRange");
            }
            if (settingObject.has("rulePolingMaxRange")) {
                settingInfo.rulePolingMaxRange = settingObject.optLong("rulePolingMaxRange");
            }
            if (settingObject.has("attDataInterval")) {
                settingInfo.attDataInterval = settingObject.optInt("attDataInterval");
            }
            if (settingObject.has("attRetryLimit")) {
                settingInfo.attRetryLimit = settingObject.optInt("attRetryLimit");
            }
            if (settingObject.has("attTimeout")) {
                settingInfo.attTimeout = settingObject.optInt("attTimeout");
            }
            if (settingObject.has("attValidity")) {
                settingInfo.attValidity = settingObject.optInt("attValidity");
            }
            if (settingObject.has("attRequestInterval")) {
                settingInfo.attRequestInterval = settingObject.optInt("attRequestInterval");
            }
            if (settingObject.has("eventPollingInterval")) {
                settingInfo.eventPollingInterval = settingObject.optInt("eventPollingInterval");
            }
            if (settingObject.has("eventPollingMaxCount")) {
                settingInfo.eventPollingMaxCount = settingObject.optInt("eventPollingMaxCount");
            }
            if (settingObject.has("disableReportEvent")) {
                settingInfo.disableReportEvent = settingObject.optBoolean("disableReportEvent");
            }
            if (settingObject.has("oaidRetryTimes")) {
                settingInfo.oaidRetryTimes = settingObject.optInt("oaidRetryTimes");
            }
            if (settingObject.has("allowLogEventStorage")) {
                // Several switches such as this one are held as ints rather than booleans, so they
                // keep whatever number the server sent.
                settingInfo.allowLogEventStorage = settingObject.optInt("allowLogEventStorage");
            }
            if (settingObject.has("flushBulkSize")) {
                settingInfo.flushBulkSize = settingObject.optInt("flushBulkSize");
            }
            if (settingObject.has("sessionIntervalTime")) {
                settingInfo.sessionIntervalTime = settingObject.optInt("sessionIntervalTime");
            }
            if (settingObject.has("disableRecordLog")) {
                settingInfo.disableRecordLog = settingObject.optInt("disableRecordLog");
            }
            if (settingObject.has("isEnable2GReporting")) {
                settingInfo.isEnable2GReporting = settingObject.optInt("isEnable2GReporting");
            }
            if (settingObject.has("enableTcp")) {
                settingInfo.enableTcp = settingObject.optInt("enableTcp");
            }
            if (settingObject.has("tcpReceiverDomain")) {
                settingInfo.tcpReceiverDomain = settingObject.optString("tcpReceiverDomain");
            }
            if (settingObject.has("tcpRuleDomain")) {
                settingInfo.tcpRuleDomain = settingObject.optString("tcpRuleDomain");
            }
            if (settingObject.has("tcpGatewayDomain")) {
                settingInfo.tcpGatewayDomain = settingObject.optString("tcpGatewayDomain");
            }
            if (settingObject.has("tcpMsgType")) {
                settingInfo.tcpMsgType = settingObject.optInt("tcpMsgType");
            }
            if (settingObject.has("tcpTimeout")) {
                settingInfo.tcpTimeout = settingObject.optInt("tcpTimeout");
            }
            if (settingObject.has("debugModelBlackList")) {
                // An ampersand-separated list of app version strings. Example: "1.0.0&1.2.0"
                // splits into two entries, and if OsUtil reports the app version as "1.2.0", the
                // second entry matches and debug model is switched off.
                String code = settingObject.optString("debugModelBlackList");
                Context context = Global.getInstance().getContext();

                // The inner catch keeps a failure while reading the app version from escaping, so
                // fields assigned above stay applied.
                try {
                    if (Objects.isNotEmpty(code)){
                        String[] strings = code.split("&");
                        if (Objects.isNotNull(context) && strings .length > 0){
                            String appVersionString = OsUtil.getAppVersionString(context);
                            for (int i = 0; i < strings .length; i++) {
                                // The loop does not stop at a match; a repeated version just calls
                                // setDebugModel(false) again.
                                if (Objects.isNotEmpty(appVersionString) && strings[i].equals(appVersionString)){
                                    Global.getInstance().getConfig().setDebugModel(false);
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    Global.getInstance().getLogger().logError(e);
                }
            }

        } catch (JSONException e) {
            // Parse failures are printed to the stack trace, not sent to the SDK logger used
            // elsewhere.
            e.printStackTrace();
        }
    }
}
