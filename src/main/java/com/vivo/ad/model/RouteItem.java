package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class RouteItem implements Serializable {
    private int id;
    private int type;
    private int style;
    private String imageUrl;
    private int[] colors;

    public RouteItem(JSONObject json) {
        this.id = JsonParserUtil.getInt("id", json);
        this.type = JsonParserUtil.getInt("type", json);
        this.style = JsonParserUtil.getInt("style", json);
        this.imageUrl = JsonParserUtil.getString("imageUrl", json);
        org.json.JSONArray colorArray = json.optJSONArray("colors");
        this.colors = new int[colorArray == null ? 0 : colorArray.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorArray.optInt(i);
        }
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
