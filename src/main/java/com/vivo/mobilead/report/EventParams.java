package com.vivo.mobilead.report;

import org.json.JSONObject;

/** Builds the event part of a report: its name, code, count and message as one JSON object. */
public class EventParams {
    private String name;
    private String code;
    private String count;
    private String message;

    public EventParams setName(String name) {
        this.name = name;
        return this;
    }

    public EventParams setCode(String code) {
        this.code = code;
        return this;
    }

    public EventParams setCount(String count) {
        this.count = count;
        return this;
    }

    public EventParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("code", code);
            json.put("count", count);
            json.put("message", message);
        } catch (Exception e) {
            // org.json refuses only non-finite numbers; these are all strings
        }
        return json;
    }
}
