package com.vivo.hybrid.sdk;

import org.json.JSONObject;

/**
 * A structured request parameter, carried as a JSON object.
 */
public class HybridMessage {

    private final JSONObject mJson;

    public HybridMessage(JSONObject json) {
        this.mJson = json;
    }

    public String toJsonString() {
        return mJson.toString();
    }
}
