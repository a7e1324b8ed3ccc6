package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Custom event: its name, its preset-style data and its custom properties.
 */
public class SECustomEventModel extends SEBaseEventModel {

    public String customEventName;
    public JSONObject preEventData;

    public SECustomEventModel() {
    }

    public SECustomEventModel(String customEventName, JSONObject preEventData, JSONObject customProperties) {
        this.customEventName = customEventName;
        this.preEventData = preEventData;
        setCustomProperties(customProperties);
    }

    public String getCustomEventName() {
        return customEventName;
    }

    public void setCustomEventName(String customEventName) {
        this.customEventName = customEventName;
    }

    public JSONObject getPreEventData() {
        return preEventData;
    }

    public void setPreEventData(JSONObject preEventData) {
        this.preEventData = preEventData;
    }

    @Override
    public String toString() {
        return "SECustomEventModel{" + "customEventName=" + customEventName + ", " + "preEventData=" + preEventData + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
