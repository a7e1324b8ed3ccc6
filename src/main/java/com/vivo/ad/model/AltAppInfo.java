package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class AltAppInfo implements Serializable {
    private String name;

    public AltAppInfo(JSONObject json) {
        this.name = JsonParserUtil.getString("name", json);
    }

    public String getName() {
        return name;
    }
}
