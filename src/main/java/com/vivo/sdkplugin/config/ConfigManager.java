package com.vivo.sdkplugin.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The accounts signed in, per package, kept in the app's preferences. */
public class ConfigManager {
    private static final String PREFS = "union_account_configs";
    private static final String LOGIN = "login:";
    private static final String PARENT = "parent:";
    private static ConfigManager instance;
    private SharedPreferences prefs;
    private String defaultReportUrl;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    private AppConfig read(String key) {
        if (prefs == null || key == null) {
            return null;
        }
        String json = prefs.getString(key, null);
        return json == null ? null : AppConfig.fromJson(json);
    }

    private void write(String key, AppConfig config) {
        if (prefs != null && key != null && config != null) {
            prefs.edit().putString(key, config.toJson().toString()).apply();
        }
    }

    public AppConfig getAppConfig(String pkgName) {
        return read(pkgName);
    }

    public AppConfig getConfig(String pkgName) {
        return getAppConfig(pkgName);
    }

    public AppConfig getLoginConfig(String pkgName) {
        return read(LOGIN + pkgName);
    }

    public AppConfig getParentConfig(String parentId) {
        return read(PARENT + parentId);
    }

    public void saveAppConfig(String pkgName, AppConfig config, AppConfig parent) {
        write(pkgName, config);
        if (parent != null && config != null) {
            write(PARENT + config.getParentId(), parent);
        }
    }

    public void saveLoginConfig(String pkgName, AppConfig config, AppConfig parent) {
        write(LOGIN + pkgName, config);
        saveAppConfig(pkgName, config, parent);
    }

    public void removeConfig(String pkgName) {
        if (prefs != null && pkgName != null) {
            prefs.edit().remove(pkgName).remove(LOGIN + pkgName).apply();
        }
    }

    public String getDefaultReportUrl() {
        return defaultReportUrl;
    }
}
