package com.vivo.sdkplugin.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Per-package store of the logged-in accounts: the account a package uses, the one its last login gave,
 * and the parent accounts of child accounts.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private Context context;
    private final Map<String, AppConfig> appConfigs = new HashMap<>();
    private final Map<String, AppConfig> loginConfigs = new HashMap<>();
    private final Map<String, AppConfig> parentConfigs = new HashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized AppConfig getAppConfig(String pkgName) {
        return appConfigs.get(pkgName);
    }

    public AppConfig getConfig(String pkgName) {
        return getAppConfig(pkgName);
    }

    public synchronized AppConfig getLoginConfig(String pkgName) {
        return loginConfigs.get(pkgName);
    }

    public synchronized AppConfig getParentConfig(String parentId) {
        return parentConfigs.get(parentId);
    }

    public synchronized void saveAppConfig(String pkgName, AppConfig config, AppConfig parent) {
        appConfigs.put(pkgName, config);
        saveParent(config, parent);
    }

    public synchronized void saveLoginConfig(String pkgName, AppConfig config, AppConfig parent) {
        loginConfigs.put(pkgName, config);
        appConfigs.put(pkgName, config);
        saveParent(config, parent);
    }

    private void saveParent(AppConfig config, AppConfig parent) {
        if (config != null && parent != null && config.isChildAccount()) {
            parentConfigs.put(config.getParentId(), parent);
        }
    }

    /** Drops every account of the given uid. */
    public synchronized void removeConfig(String uid) {
        for (Map<String, AppConfig> map : new Map[]{appConfigs, loginConfigs}) {
            Iterator<AppConfig> it = map.values().iterator();
            while (it.hasNext()) {
                AppConfig config = it.next();
                if (config != null && uid != null && uid.equals(config.getUid())) {
                    it.remove();
                }
            }
        }
    }

    public String getDefaultReportUrl() {
        return "";
    }
}
