package com.reyun.solar.engine.utils;

import com.reyun.solar.engine.utils.store.SPUtils;

/**
 * Instance view of the SDK's key/value store; every call goes to SPUtils, so both names read and
 * write the same "solar_engine_sp" store.
 */
public final class SharedPreferencesManager {

    private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();

    private SharedPreferencesManager() {
    }

    public static SharedPreferencesManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SPUtils.putBoolean(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return SPUtils.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SPUtils.putLong(key, value);
    }

    public String getString(String key, String defaultValue) {
        return SPUtils.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SPUtils.putString(key, value);
    }

    public void remove(String key) {
        SPUtils.remove(key);
    }
}
