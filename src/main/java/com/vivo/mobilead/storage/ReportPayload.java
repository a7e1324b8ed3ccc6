/*
 * Gathers an app id, device id, network type and error message through setters, and builds a
 * JSONObject from them in toJson.
 */
package com.vivo.mobilead.storage;

import com.vivo.mobilead.util.AdLogger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class ReportPayload {
    private String appId;
    private String deviceId;
    /**
     * Network type and error message start empty, so they appear in the JSON even if never set.
     * The app id and device id stay null if unset, and JSONObject.put with a null value leaves
     * that key out.
     */
    private String networkType = "";
    private String errorMsg = "";

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, 196), appId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 50), deviceId);
            jsonObject.put(StringDecoderAlt.decode(new byte[]{}, 252), networkType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 145), errorMsg);
            return jsonObject;
        } catch (Exception e) {
            // On any failure the warning is logged and toJson returns null, so callers must check
            // for null.
            String msg = StringDecoderAlt.decode(new byte[]{}, 188) + e;
            AdLogger.logWarn(StringDecoderAlt.decode(new byte[]{}, 46), msg);
        }
        return null;
    }
}
