package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class VideoInfo extends AdStyleInfo {
    private int enableFlag;

    public VideoInfo(JSONObject json) {
        super(json);
        this.enableFlag = JsonParserUtil.getInt("enableFlag", json);
        this.videoId = JsonParserUtil.getString("videoId", json);
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
