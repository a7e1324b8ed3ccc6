package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class AdExtraInfo implements Serializable {
    private String content;

    public AdExtraInfo(JSONObject json) {
        this.content = JsonParserUtil.getString("content", json);
    }

    public String getContent() {
        return content;
    }
}
