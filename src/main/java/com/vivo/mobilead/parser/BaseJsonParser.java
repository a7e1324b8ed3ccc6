/*
 * parse rejects a null JSON object with RequestException 402123 and only then calls the subclass's
 * parseJson. Subclasses reached through parse therefore never receive null, and each returns its
 * own result type as Object.
 */
package com.vivo.mobilead.parser;

import app.codec2.StringDecoderAlt;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends ParserConstants {

    public Object parse(JSONObject result) throws RequestException, JSONException {
        if (result == null) {
            throw new RequestException(402123, StringDecoderAlt.decode(new byte[]{}, 173));
        }
        return parseJson(result);
    }

    public abstract Object parseJson(JSONObject result) throws RequestException, JSONException;

}
