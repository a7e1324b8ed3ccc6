/*
 * Reads fields from the cached app-end event, stored as a JSON string under the se_appEnd_data
 * preference. It returns 0 or an empty string when the entry is missing, cannot be parsed or lacks
 * the field.
 */
package com.reyun.solar.engine.utils;

import com.reyun.solar.engine.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCacheUtil {
    public static int getDuration() {
        JSONObject properties;
        String string = SharedPreferencesManager.getInstance().getString("se_appEnd_data", "");
        if (Objects.isNotEmpty(string)) {
            try {
                // Expected shape: trackEventData holds _session_id directly and _duration inside
                // its properties object, one level deeper.
                JSONObject trackEventData = new JSONObject(string).optJSONObject("trackEventData");
                if (Objects.isNotNull(trackEventData) && (properties = trackEventData.optJSONObject("properties")) != null) {
                    // optInt also converts numeric strings, so "1500" yields 1500, while a missing
                    // or non-numeric value yields 0.
                    return properties.optInt("_duration", 0);
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
                return 0;
            }
        }
        return 0;
    }

    public static String getSessionId() {
        String string = SharedPreferencesManager.getInstance().getString("se_appEnd_data", "");
        if (Objects.isNotEmpty(string)) {
            try {
                JSONObject trackEventData = new JSONObject(string).optJSONObject("trackEventData");
                if (Objects.isNotNull(trackEventData)) {
                    String sessionId = trackEventData.optString("_session_id", "");
                    if (Objects.isNotEmpty(sessionId)) {
                        return sessionId;
                    }
                }
            } catch (JSONException e) {
                Global.getInstance().getLogger().logError(e);
                return "";
            }
        }
        return "";
    }
}
