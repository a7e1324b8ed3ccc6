package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the JSON helper of the com.vivo.ic base library, which is not part of this project:
 * null-safe readers over org.json that answer the default when the key or the object is missing.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        return getString(key, json, "");
    }

    public static String getString(String key, JSONObject json, String def) {
        return json == null || key == null || json.isNull(key) ? def : json.optString(key, def);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        return json == null || key == null ? def : json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long def) {
        return json == null || key == null ? def : json.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0F);
    }

    public static float getFloat(String key, JSONObject json, float def) {
        return json == null || key == null ? def : (float) json.optDouble(key, def);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }
}
