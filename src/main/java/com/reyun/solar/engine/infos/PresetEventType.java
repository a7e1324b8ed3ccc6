package com.reyun.solar.engine.infos;

/**
 * Preset events whose custom properties can be set ahead through setPresetEventProperties.
 */
public enum PresetEventType {
    AppInstall, AppStart, AppEnd
}
