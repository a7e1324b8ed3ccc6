package com.reyun.solar.engine.infos;

import android.view.View;

import org.json.JSONObject;

/**
 * Click on a view, tracked as "_applicationClick".
 */
public class SEAppClickModel extends SEBaseEventModel {

    public View view;

    public SEAppClickModel() {
    }

    public SEAppClickModel(View view, JSONObject customProperties) {
        this.view = view;
        setCustomProperties(customProperties);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public String toString() {
        return "SEAppClickModel{" + "view=" + view + ", " + "customProperties=" + getCustomProperties() + '}';
    }
}
