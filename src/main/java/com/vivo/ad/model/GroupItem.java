package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class GroupItem implements Serializable {
    private String url;
    private boolean deepLink;
    private int showStyle;

    public GroupItem(JSONObject json) {
        this.url = JsonParserUtil.getString("url", json);
        this.deepLink = JsonParserUtil.getInt("deepLink", json) == 1;
        this.showStyle = JsonParserUtil.getInt("showStyle", json);
    }

    public String getUrl() {
        return url;
    }

    public boolean isDeepLink() {
        return deepLink;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
}
