/*
 * Plain holder for remote configuration: an enable flag, a MergeType and three JSON objects of
 * custom ID properties, split into general, event and user sets. No field is checked or copied, so
 * the getters return the same JSON instances that were passed in, and changes made to them are
 * visible here.
 */
package com.reyun.solar.engine.config;

import org.json.JSONObject;

/**
 * remote config
 */
public class RemoteConfig {

    public boolean enable = false;

    /**
     * Null after the no-argument constructor until setMergeType is called.
     */
    public MergeType mergeType;

    /**
     * May be null; nothing here replaces a missing object with an empty one.
     */
    public JSONObject customIDProperties;

    public JSONObject customIDEventProperties;

    public JSONObject customIDUserProperties;

    public RemoteConfig() {

    }

    /**
     * Each argument is stored as given, including nulls.
     */
    public RemoteConfig(boolean enable, MergeType mergeType, JSONObject customIDProperties, JSONObject customIDEventProperties, JSONObject customIDUserProperties) {
        this.enable = enable;
        this.mergeType = mergeType;
        this.customIDProperties = customIDProperties;
        this.customIDEventProperties = customIDEventProperties;
        this.customIDUserProperties = customIDUserProperties;
    }

    public JSONObject getCustomIDEventProperties() {
        return customIDEventProperties;
    }

    public JSONObject getCustomIDProperties() {
        return customIDProperties;
    }

    public JSONObject getCustomIDUserProperties() {
        return customIDUserProperties;
    }

    public MergeType getMergeType() {
        return mergeType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCustomIDEventProperties(JSONObject customIDEventProperties) {
        this.customIDEventProperties = customIDEventProperties;
    }

    public void setCustomIDProperties(JSONObject customIDProperties) {
        this.customIDProperties = customIDProperties;
    }

    public void setCustomIDUserProperties(JSONObject customIDUserProperties) {
        this.customIDUserProperties = customIDUserProperties;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMergeType(MergeType mergeType) {
        this.mergeType = mergeType;
    }

    public enum MergeType {
        WITH_USER, WITH_CACHE
    }
}
