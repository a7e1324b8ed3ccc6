package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/** The material part of an ad's answer: the item to fetch into the cache before the ad shows. */
public class MaterialInfo implements Serializable {
    private final String json;
    private AdItem preloadInfo;

    public MaterialInfo(JSONObject json) {
        this.json = json.toString();
        JSONObject preload = json.optJSONObject("preloadInfo");
        preloadInfo = preload == null ? null : new AdItem(preload);
    }

    public AdItem getPreloadInfo() {
        return preloadInfo;
    }

    /** The material part as the server sent it, for the reports. */
    @Override
    public String toString() {
        return json;
    }
}
