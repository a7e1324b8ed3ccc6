package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class PlayConfig implements Serializable {
    private String token;
    private String bidToken;
    private String bidResponse;
    private String adm;
    private String extra;

    public PlayConfig(JSONObject json) {
        this.token = JsonParserUtil.getString("token", json);
        this.bidToken = JsonParserUtil.getString("bidToken", json);
        this.bidResponse = JsonParserUtil.getString("bidResponse", json);
        this.adm = JsonParserUtil.getString("adm", json);
        this.extra = JsonParserUtil.getString("extra", json);
        this.playType = JsonParserUtil.getInt("playType", json);
        this.code = JsonParserUtil.getInt("code", json);
        this.url = JsonParserUtil.getString("url", json);
        this.type = JsonParserUtil.getInt("type", json);
    }

    public String getToken() {
        return token;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public String getAdm() {
        return adm;
    }

    public String getExtra() {
        return extra;
    }

    private int playType;

    public int getPlayType() {
        return playType;
    }

    private int code;
    public int getCode() {
        return code;
    }

    private String url;
    public String getUrl() {
        return url;
    }

    private int type;
    public int getType() {
        return type;
    }
}
