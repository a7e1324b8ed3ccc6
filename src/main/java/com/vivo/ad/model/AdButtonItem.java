/*
 * Builds button entries, each with a code, a status and a message, from JSON. parseList walks an
 * array and constructs one item per element through the JSONObject constructor, which reads the
 * three fields with JsonParserUtil under decoded key names.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdButtonItem implements Serializable {

    private int code;
    private int status;
    private String message;

    public AdButtonItem(JSONObject json) {
        code = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 53), json, 0);
        status = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 223), json, 0);
        message = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 135), json);
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements. Any element that
     * throws while it is read or parsed is dropped, so an array of 3 with one bad entry yields a
     * list of 2, and a list can also come back empty.
     */
    public static List<AdButtonItem> parseList(JSONArray jsonArray) {
        List<AdButtonItem> adButtonItems = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            adButtonItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    adButtonItems.add(new AdButtonItem(jsonArray.getJSONObject(i)));
                } catch (Throwable e) {
                    // 跳过无法解析的项
                }
            }
        }
        return adButtonItems;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
