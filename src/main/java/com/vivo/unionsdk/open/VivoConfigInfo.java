package com.vivo.unionsdk.open;

import java.util.Map;

/** The SDK's config, read from the map the app hands to initSdk. */
public class VivoConfigInfo {
    private String processName;
    private boolean passPrivacy;
    private boolean selfCheck = true;
    private int appType = -1;
    private InitCallback initCallback;

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        processName = map.get("processName");
        passPrivacy = Boolean.parseBoolean(map.get("passPrivacy"));
        if (map.containsKey("selfCheck")) {
            selfCheck = Boolean.parseBoolean(map.get("selfCheck"));
        }
        try {
            appType = Integer.parseInt(map.get("appType"));
        } catch (NumberFormatException e) {
            appType = -1;
        }
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }
}
