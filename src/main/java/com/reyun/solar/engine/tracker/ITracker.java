package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.config.BaseConfig;

public interface ITracker {

    String getTrackEventName();

    BaseConfig getConfig();
}
