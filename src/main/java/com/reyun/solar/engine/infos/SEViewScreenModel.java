package com.reyun.solar.engine.infos;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Page view of an activity, tracked as "_appViewScreen".
 */
public class SEViewScreenModel extends SEBaseEventModel {

    public Activity activity;

    public SEViewScreenModel(Activity activity, JSONObject customProperties) {
        this.activity = activity;
        setCustomProperties(customProperties);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return "SEViewScreenModel{" + "activity=" + activity + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
