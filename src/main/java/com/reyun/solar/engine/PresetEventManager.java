package com.reyun.solar.engine;

import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.utils.CheckUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Custom properties set ahead for the preset install, start and end events; TrackEventUtil adds
 * them to those events.
 */
public final class PresetEventManager {

    private static final PresetEventManager INSTANCE = new PresetEventManager();

    public final Map<PresetEventType, JSONObject> presetEventProperties = new ConcurrentHashMap<>();

    private PresetEventManager() {
    }

    public static PresetEventManager getInstance() {
        return INSTANCE;
    }

    public void setPresetEventProperties(PresetEventType type, JSONObject properties) {
        if (type == null || !CheckUtil.isCanSetPresetEventProperties(properties)) {
            return;
        }
        CheckUtil.checkCustomProperties(properties);
        presetEventProperties.put(type, properties);
    }

    public JSONObject getPresetEventPropertiesByType(PresetEventType type) {
        return type == null ? null : presetEventProperties.get(type);
    }
}
