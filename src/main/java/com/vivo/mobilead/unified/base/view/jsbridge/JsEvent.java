package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer or event sent to the page:
 * {"callback": ..., "target": "web", "param": {"key": "success"|"error", "value": {...}}}.
 */
public class JsEvent {
    public enum Key {
        SUCCESS, ERROR
    }

    public enum Target {
        WEB
    }

    public enum BoolFlag {
        TRUE, FALSE
    }

    /** States of the ad's video as the page hears of them. */
    public enum EventType {
        PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public static class Param {
        private final Key key;
        private final JSONObject value;

        public Param(Key key, JSONObject value) {
            this.key = key;
            this.value = value;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("key", key.name().toLowerCase());
            if (value != null) {
                json.put("value", value);
            }
            return json;
        }
    }

    public static class BoolValue {
        private final BoolFlag flag;

        public BoolValue(BoolFlag flag) {
            this.flag = flag;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("value", flag == BoolFlag.TRUE);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public static class Progress {
        private final EventType state;
        private final long time;

        public Progress(EventType state, long time) {
            this.state = state;
            this.time = time;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", state.name().toLowerCase());
                json.put("time", time);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    private String callback;
    private Param param;
    private Target target;

    public JsEvent setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public JsEvent setParam(Param param) {
        this.param = param;
        return this;
    }

    public JsEvent setTarget(Target target) {
        this.target = target;
        return this;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("callback", callback == null ? "" : callback);
            if (target != null) {
                json.put("target", target.name().toLowerCase());
            }
            if (param != null) {
                json.put("param", param.toJson());
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
