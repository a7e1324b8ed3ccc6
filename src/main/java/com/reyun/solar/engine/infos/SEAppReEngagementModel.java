package com.reyun.solar.engine.infos;

import org.json.JSONObject;

/**
 * Re-engagement event; it carries custom properties only.
 */
public class SEAppReEngagementModel extends SEBaseEventModel {


    public SEAppReEngagementModel() {
    }

    public SEAppReEngagementModel(JSONObject customProperties) {
        setCustomProperties(customProperties);
    }

    @Override
    public String toString() {
        return "SEAppReEngagementModel{" + "" + "customProperties=" + getCustomProperties() + '}';
    }
}
