package com.reyun.solar.engine.config;

/**
 * Typed lookups of one named config; each getter gives the default when the key is absent.
 */
public abstract class BaseConfig {

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract int getInteger(String key, int defaultValue);

    public abstract long getLong(String key, long defaultValue);

    public abstract String getString(String key, String defaultValue);
}
