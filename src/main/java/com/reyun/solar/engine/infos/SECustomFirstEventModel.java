package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * First custom event. The caller names it, and the name is also the key of its check id.
 */
public class SECustomFirstEventModel extends SEBaseFirstEventModel {

    public JSONObject preEventData;

    public JSONObject getPreEventData() {
        return preEventData;
    }

    public void setPreEventData(JSONObject preEventData) {
        this.preEventData = preEventData;
    }
}
