package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class NativeInfo extends AdStyleInfo {
    private int type;

    public NativeInfo(JSONObject json) {
        super(json);
        this.type = JsonParserUtil.getInt("type", json);
    }

    public int getType() {
        return type;
    }
}
