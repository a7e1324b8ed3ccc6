/*
 * Turns the server's JSON reply into a DataResponse holding a flat String map for ConfigManager to
 * save. parseData reads a nested object, takes one field as a string that itself holds JSON,
 * parses it, and copies each top-level entry as a string.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {

    }

    @Override
    public DataResponse parseData(JSONObject jsonObject) throws JSONException {
        JSONObject resp = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, 248));
        String payload = resp.getString(StringDecoderAlt.decode(new byte[]{}, 183));

        // Missing fields or an invalid inner JSON string throw JSONException to the caller.
        JSONObject dataObj = new JSONObject(payload);

        Map<String, String> dataMap = new HashMap<>();

        Iterator<String> keys = dataObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = dataObj.getString(key);
            dataMap.put(key, value);
        }

        DataResponse dataResponse = new DataResponse();
        dataResponse.setData(dataMap);

        return dataResponse;
    }

}
