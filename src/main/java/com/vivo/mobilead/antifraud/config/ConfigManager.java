package com.vivo.mobilead.antifraud.config;

/** Holds the collection settings; none are given until a config is set, and callers then use their defaults. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile ConfigInfo config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigInfo getConfig() {
        return config;
    }
}
