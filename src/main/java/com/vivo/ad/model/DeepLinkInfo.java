package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class DeepLinkInfo implements Serializable {
    private String url;
    private int linkType;
    public boolean paramMatched;
    public boolean preloadEnabled;
    public boolean skipPrepare;

    public DeepLinkInfo(JSONObject json) {
        this.url = JsonParserUtil.getString("url", json);
        this.linkType = JsonParserUtil.getInt("linkType", json);
        this.preloadEnabled = JsonParserUtil.getInt("preloadEnabled", json) == 1;
        this.skipPrepare = JsonParserUtil.getInt("skipPrepare", json) == 1;
    }

    public String getUrl() {
        return url;
    }

    public int getLinkType() {
        return linkType;
    }
}
