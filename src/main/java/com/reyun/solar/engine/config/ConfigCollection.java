/*
 * Holds named BaseConfig entries in a ConcurrentHashMap copied from the constructor argument, and
 * looks them up with a fallback default for names that are missing.
 */
package com.reyun.solar.engine.config;

import com.reyun.solar.engine.utils.Objects;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigCollection {

    public final ConcurrentHashMap<String, BaseConfig> configs = new ConcurrentHashMap<>();

    public ConfigCollection(Map<String, BaseConfig> configs) {
        if (Objects.isNotNull(configs)) {
            this.configs.putAll(configs);
        }
    }

    public BaseConfig getConfig(String name, BaseConfig defaultValue) {
        // ConcurrentHashMap rejects null keys, so a null name throws NullPointerException.
        BaseConfig config = configs.get(name);
        return !Objects.isNull(config) ? config : defaultValue;
    }

}
