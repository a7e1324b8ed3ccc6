package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class AdAttachment implements Serializable {
    private String content;
    private boolean valid;

    public AdAttachment(JSONObject json) {
        this.content = JsonParserUtil.getString("content", json);
        this.valid = JsonParserUtil.getInt("valid", json) == 1;
    }

    public String getContent() {
        return content;
    }

    public boolean isValid() {
        return valid;
    }
}
