package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONObject;

/** A call from the page: {"callback": name of the page's function to answer, "params": {...}}. */
public class JsMessage {
    private final String callback;
    private final JSONObject params;

    public JsMessage(JSONObject json) {
        this.callback = json.optString("callback", "");
        JSONObject p = json.optJSONObject("params");
        this.params = p == null ? new JSONObject() : p;
    }

    public String getCallback() {
        return callback;
    }

    public JSONObject getParams() {
        return params;
    }
}
