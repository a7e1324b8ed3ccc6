/*
 * Subclasses turn the JSON body of a successful response into a DataResponse. RequestTask calls
 * parseData once per OK response, and any exception it throws is reported as error code 1.
 */
package com.vivo.unionsdk.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public static final String BASE_MSG = null;
    public static final String BASE_RESP_MSG = null;
    public static final String BASE_RESP_CODE = null;
    public static final String BASE_RET_CODE = null;
    public static final String BASE_STAT = null;

    public Context mContext;

    public DataParser() {

    }

    public DataParser(Context context) {
        // Holds the application context rather than the context that was passed in.
        mContext = context.getApplicationContext();
    }

    public abstract DataResponse parseData(JSONObject data) throws JSONException;

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean ignorResultCodeCheck() {
        return false;
    }

    /**
     * Returns the message unchanged unless a subclass overrides it.
     */
    public String resetErrorMsg(int resultCode, String errorMsg) {
        return errorMsg;
    }
}
