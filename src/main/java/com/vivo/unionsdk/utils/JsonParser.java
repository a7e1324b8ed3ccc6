package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Reads JSON values, giving a default where the key is missing or of another type. */
public class JsonParser {
    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? -1L : json.optLong(key, -1L);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
