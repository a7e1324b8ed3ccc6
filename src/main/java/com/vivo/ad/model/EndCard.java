package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class EndCard implements Serializable {
    private int type;
    private String id;

    public EndCard(JSONObject json) {
        this.type = JsonParserUtil.getInt("type", json);
        this.id = JsonParserUtil.getString("id", json);
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
