package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command between this SDK and the game-service app: its type (see CommandParams) and string params, which travel
 * as one JSON object.
 */
public abstract class BaseCommand {
    private final int commandType;
    private final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandType) {
        this.commandType = commandType;
    }

    public int getCommandType() {
        return commandType;
    }

    public void addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void addParams(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String encodeParams() {
        return new JSONObject(params).toString();
    }

    /** Reads the params of a received command; false when the data is not a JSON object. */
    public boolean decodeParams(String data) {
        if (data == null || data.isEmpty()) {
            return true;
        }
        try {
            JSONObject json = new JSONObject(data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public abstract void doExec(Context context, String packageName);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandType + ", " + params + "}";
    }
}
