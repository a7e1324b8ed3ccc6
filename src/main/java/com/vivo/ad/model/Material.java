package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class Material implements Serializable {
    private String id;
    private String url;
    private int type;

    public Material(JSONObject json) {
        this.id = JsonParserUtil.getString("id", json);
        this.url = JsonParserUtil.getString("url", json);
        this.type = JsonParserUtil.getInt("type", json);
        this.md5 = JsonParserUtil.getString("md5", json);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    private String md5;

    public String getMd5() {
        return md5;
    }
}
