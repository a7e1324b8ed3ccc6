package com.vivo.mobilead.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Small JSON helpers: put values that may be missing, turn objects into JSON text and JSON text into maps. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            LogUtil.logWarn("JsonUtils", String.valueOf(e));
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value == null ? "" : value);
    }

    public static void putJsonString(JSONObject json, String key, String value) {
        try {
            put(json, key, new JSONObject(value));
        } catch (Exception e) {
            putString(json, key, value);
        }
    }

    public static String toJsonString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value).toString();
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        return String.valueOf(value);
    }

    public static HashMap<String, Object> parseMap(String text, int maxSize) {
        HashMap<String, Object> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext() && map.size() < maxSize) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        } catch (Exception e) {
            LogUtil.logWarn("JsonUtils", String.valueOf(e));
        }
        return map;
    }
}
