/*
 * Small JSON helpers. One puts a string into a JSONObject, ignoring a null object and any error.
 * One turns JSON object or array text into nested maps of strings, down to a depth limit. One
 * turns a list of bid-info objects into JSON array text.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import com.vivo.ad.model.AdBidInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    public static void putJsonString(JSONObject jo, String key, String value) {
        if (null == jo) {
            return;
        }
        try {
            jo.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Arrays become maps keyed "0", "1", and so on, and nested containers recurse with depth-1.
     * For {"a":[1,{"b":2}]} at depth 2 the result is {a={0=1, 1={}}}, because the inner object is
     * reached at depth 0 and yields an empty map.
     */
    public static Map<String, Object> parseJsonToMap(String json, int depth) {
        Map<String, Object> map = new HashMap<>();
        if (depth <= 0 || TextUtils.isEmpty(json)) {
            return map;
        }
        json = json.trim();
        try {
            if (json.charAt(0) == '[') {
                JSONArray jsonArr = new JSONArray(json);
                for (int i = 0; i < jsonArr.length(); i++) {
                    Object value = jsonArr.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(String.valueOf(i), parseJsonToMap((value.toString()).trim(), depth - 1));
                    } else {
                        map.put(String.valueOf(i), jsonArr.getString(i));
                    }
                }
            } else if (json.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keyIterator = jsonObject.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(key, parseJsonToMap(value.toString().trim(), depth - 1));
                    } else {
                        map.put(key, value.toString().trim());
                    }
                }
            } else {
                // Text starting with neither bracket only logs a warning, and the empty map is
                // returned rather than null.
                AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 37));
            }
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 182), e);
            // A parse exception makes the result null, while other failures give an empty map, so
            // callers must handle both.
            map = null;
        }
        return map;
    }


    /**
     * Element i of the list goes to index i; an empty list gives "[]". A null list or any
     * exception from toJson or put gives "" for the whole list.
     */
    public static String listToJsonArray(List<AdBidInfo> list) {
        if (list != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    array.put(i, list.get(i).toJson());
                }
                return array.toString();
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
