/*
 * Reads typed values from one reporter JSON object and returns the caller's default whenever the
 * object itself is null or the key is absent.
 */
package com.reyun.solar.engine.config;

import com.reyun.solar.engine.utils.Objects;

import org.json.JSONObject;

public class ReporterConfig extends BaseConfig {

    public final JSONObject configJSONObject;

    public ReporterConfig(JSONObject configJSONObject) {
        this.configJSONObject = configJSONObject;
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        // optBoolean also accepts the strings "true" and "false", ignoring case; any other value
        // gives the default.
        return !Objects.isNull(configJSONObject) ? configJSONObject.optBoolean(key, defaultValue) : defaultValue;
    }

    @Override
    public int getInteger(final String key, final int defaultValue) {
        // optInt converts numeric values, so 3.9 yields 3; a value that cannot be read as a number
        // gives the default.
        return !Objects.isNull(configJSONObject) ? configJSONObject.optInt(key, defaultValue) : defaultValue;
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        return !Objects.isNull(configJSONObject) ? configJSONObject.optLong(key, defaultValue) : defaultValue;
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return !Objects.isNull(configJSONObject) ? configJSONObject.optString(key, defaultValue) : defaultValue;
    }
}
