package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class IconInfo implements Serializable {
    private String url;
    private String data;

    public IconInfo(JSONObject json) {
        this.url = JsonParserUtil.getString("url", json);
        this.data = JsonParserUtil.getString("data", json);
        this.size = JsonParserUtil.getInt("size", json);
        this.hash = JsonParserUtil.getString("hash", json);
        this.type = JsonParserUtil.getInt("type", json);
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    private int size;
    public int getSize() {
        return size;
    }

    private String hash;
    public String getHash() {
        return hash;
    }

    private int type;
    public int getType() {
        return type;
    }
}
