package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class ExposureInfo implements Serializable {
    private int type;
    private int ratio;
    private long duration;

    public ExposureInfo(JSONObject json) {
        this.type = JsonParserUtil.getInt("type", json);
        this.ratio = JsonParserUtil.getInt("ratio", json);
        this.duration = JsonParserUtil.getLong("duration", json);
    }

    public int getType() {
        return type;
    }

    public int getRatio() {
        return ratio;
    }

    public long getDuration() {
        return duration;
    }
}
