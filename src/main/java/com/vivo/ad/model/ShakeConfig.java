package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class ShakeConfig implements Serializable {
    private int type;
    private float sensitivity;
    private int duration;

    public ShakeConfig(JSONObject json) {
        this.type = JsonParserUtil.getInt("type", json);
        this.sensitivity = JsonParserUtil.getFloat("sensitivity", json);
        this.duration = JsonParserUtil.getInt("duration", json);
        this.skippable = JsonParserUtil.getInt("skippable", json) == 1;
        this.autoplay = JsonParserUtil.getInt("autoplay", json) == 1;
        this.minDisplayTime = JsonParserUtil.getInt("minDisplayTime", json);
    }

    public int getType() {
        return type;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public int getDuration() {
        return duration;
    }

    private boolean skippable;
    public boolean isSkippable() {
        return skippable;
    }

    private boolean autoplay;
    public boolean isAutoplay() {
        return autoplay;
    }

    private int minDisplayTime;
    public int getMinDisplayTime() {
        return minDisplayTime;
    }
}
