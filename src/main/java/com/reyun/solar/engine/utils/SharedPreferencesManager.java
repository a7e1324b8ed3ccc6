package com.reyun.solar.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.reyun.solar.engine.Global;

/**
 * The SDK's second preferences file, apart from SPUtils' "solar_engine_sp": app-end cache, exit
 * time, timer starts, OAID, turl id and the report-ready flags. It holds keys that SPUtils also
 * uses with another type (a timer's start time under the event name, where SPUtils keeps that
 * event's first-time flag), so the two must not share a file. It opens on first use once Global
 * has a context; before that reads give the default and writes are dropped.
 */
public final class SharedPreferencesManager {

    public static final String PREFERENCES_NAME = "solar_engine_sp_manager";

    private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();

    public volatile SharedPreferences sharedPreferences;

    private SharedPreferencesManager() {
    }

    public static SharedPreferencesManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        if (sharedPreferences == null) {
            Context context = Global.getInstance().getContext();
            if (context != null) {
                sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            }
        }
        return sharedPreferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public void remove(String key) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
