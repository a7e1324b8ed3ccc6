/*
 * Reads typed values from one tracker JSON object and falls back to the caller's default when the
 * object is null or the key is missing.
 */
package com.reyun.solar.engine.config;

import com.reyun.solar.engine.utils.Objects;

import org.json.JSONObject;

public class TrackerConfig extends BaseConfig {

    public final JSONObject trackerConfigJSON;

    public TrackerConfig(JSONObject trackerConfigJSON) {
        this.trackerConfigJSON = trackerConfigJSON;
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return !Objects.isNull(trackerConfigJSON) ? trackerConfigJSON.optBoolean(key, defaultValue) : defaultValue;
    }

    @Override
    public int getInteger(final String key, final int defaultValue) {
        return !Objects.isNull(trackerConfigJSON) ? trackerConfigJSON.optInt(key, defaultValue) : defaultValue;
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        // optLong truncates fractional numbers, so 12.7 yields 12, and it also parses numeric
        // strings.
        return !Objects.isNull(trackerConfigJSON) ? trackerConfigJSON.optLong(key, defaultValue) : defaultValue;
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        // optString returns the default for a missing key; a number such as 5 comes back as "5".
        return !Objects.isNull(trackerConfigJSON) ? trackerConfigJSON.optString(key, defaultValue) : defaultValue;
    }
}
