package com.reyun.solar.engine.autotrack;

/**
 * Auto-tracked event kinds that SolarEngineConfig.Builder.enableAutoTrackEvent turns on.
 */
public enum AutoTrackEventType {
    AutoTrackAppViewScreen, AutotrackAppClick
}
