package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Base of the event models: the caller's custom properties.
 */
public class SEBaseEventModel {

    public JSONObject customProperties;

    public JSONObject getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(JSONObject customProperties) {
        this.customProperties = customProperties;
    }
}
