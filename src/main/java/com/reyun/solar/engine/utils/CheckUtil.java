/*
 * Validation helpers that run before SDK operations. Each checks one input or state, logs a
 * message when the check fails, and returns a boolean the caller uses as a gate.
 * checkCustomProperties instead edits its argument in place.
 */
package com.reyun.solar.engine.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.infos.SEBaseEventModel;
import com.reyun.solar.engine.infos.SettingInfo;

import java.util.Iterator;

import org.json.JSONObject;

public final class CheckUtil {
    public static final String TAG = "SolarEngineSDK.CheckUtil";

    @SuppressLint({"LongLogTag"})
    public static boolean checkContext(Context context) {
        if (!Objects.isNull(context)) {
            return true;
        }
        Log.e(TAG, "context can not be null");
        return false;
    }

    /**
     * Removes every key starting with an underscore through the key iterator, so the caller's
     * object is changed. It returns true in all cases, including null input.
     */
    @SuppressLint({"LongLogTag"})
    public static boolean checkCustomProperties(JSONObject properties) {
        if (Objects.isNotNull(properties)) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (!Objects.isEmpty(next) && next.startsWith("_")) {
                    Log.e(TAG, "properties cannot start with an underscore");
                    keys.remove();
                }
            }
        }
        return true;
    }

    public static boolean isCanSetChannel(String channel) {
        return !Objects.isEmpty(channel);
    }

    public static boolean isCanSetPresetEventProperties(JSONObject properties) {
        if (Objects.isNull(properties)) {
            Global.getInstance().getLogger().logDebug(TAG, "preset event properties cannot be null");
            return false;
        }
        return true;
    }

    public static boolean isCanTrackEvent(boolean initialized) {
        SettingInfo settingInfo;
        // True only when initialized and event reporting is not disabled; a missing SettingInfo
        // counts as allowed. Example: initialized with disableReportEvent set to true gives false,
        // as does not initialized with anything.
        return isInitParamInvalid(initialized) && (!Objects.isNotNull(settingInfo = Global.getInstance().getSettingInfo()) || !settingInfo.disableReportEvent);
    }

    /**
     * Returns the flag unchanged, and logs the error only when the flag is false.
     */
    @SuppressLint({"LongLogTag"})
    public static boolean isInitParamInvalid(boolean initialized) {
        if (!initialized) {
            Log.e(TAG, "please initialize the SDK first");
        }
        return initialized;
    }

    @SuppressLint({"LongLogTag"})
    public static boolean isLegalkey(String key) {
        if (Objects.isEmpty(key)) {
            Log.e(TAG, "superproperties key cannot be null");
            return false;
        }
        return true;
    }

    public static boolean isValidEventModel(SEBaseEventModel model) {
        if (Objects.isNull(model)) {
            Global.getInstance().getLogger().logError(TAG, "event model can not null");
            return false;
        }
        return true;
    }
}
