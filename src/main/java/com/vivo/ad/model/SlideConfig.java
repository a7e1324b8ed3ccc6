package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class SlideConfig implements Serializable {
    private int type;
    private int distance;
    private int duration;

    public SlideConfig(JSONObject json) {
        this.type = JsonParserUtil.getInt("type", json);
        this.distance = JsonParserUtil.getInt("distance", json);
        this.duration = JsonParserUtil.getInt("duration", json);
    }

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
