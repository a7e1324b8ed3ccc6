package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class DeepLink implements Serializable {
    private String url;
    private boolean enabled;

    public DeepLink(JSONObject json) {
        this.url = JsonParserUtil.getString("url", json);
        this.enabled = JsonParserUtil.getInt("enabled", json) == 1;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
