package com.reyun.solar.engine.autotrack;

import org.json.JSONObject;

/**
 * Implemented by an Activity that names its own screen and adds properties to its view-screen
 * event.
 */
public interface SolarEngineScreenAutoTrack {

    String getScreenUrl();

    JSONObject getScreenAutoTrackProperties();
}
