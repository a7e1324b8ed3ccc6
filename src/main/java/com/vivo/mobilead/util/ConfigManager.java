package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.VCustomController;

/**
 * The SDK's identity and the media app's settings that requests and reports carry: the device and app facts, the
 * privacy controller, and the number ranges the media config hands out.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private VCustomController customController;
    private final int[] retryRange = {-1, -1};
    private final int[] repeatRange = {-1, -1};
    private final int[] progressRange = {-1, -1};
    private final int[] fallbackRange = {-1, -1};
    private String appPackage = "";
    private String appVersion = "";
    private int versionCode;
    private String userId = "";

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Reads the media app's package facts once the SDK has its context. */
    public void loadConfig() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        appPackage = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
            appVersion = String.valueOf(info.versionName);
            versionCode = info.versionCode;
        } catch (Exception e) {
            LogUtil.logWarn("ConfigManager", String.valueOf(e));
        }
    }

    public void setCustomController(VCustomController customController) {
        this.customController = customController;
    }

    public VCustomController getCustomController() {
        return customController;
    }

    public void setRetryRange(int from, int to) {
        retryRange[0] = from;
        retryRange[1] = to;
    }

    public void setRepeatRange(int from, int to) {
        repeatRange[0] = from;
        repeatRange[1] = to;
    }

    public void setProgressRange(int from, int to) {
        progressRange[0] = from;
        progressRange[1] = to;
    }

    public void setFallbackRange(int from, int to) {
        fallbackRange[0] = from;
        fallbackRange[1] = to;
    }

    public String getPrimaryState() {
        return retryRange[0] + "-" + retryRange[1];
    }

    public String getSecondaryState() {
        return repeatRange[0] + "-" + repeatRange[1];
    }

    public String getExtraState() {
        return progressRange[0] + "-" + progressRange[1] + "," + fallbackRange[0] + "-" + fallbackRange[1];
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceKey() {
        return SpConfig.getInstance().getOrCreateId();
    }

    public String getUserData() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return AdManager.getInstance().getSessionId();
    }

    public String getOaid() {
        return DeviceIdUtils.secondaryId;
    }

    public String getDeviceId() {
        return DeviceIdUtils.getDeviceId();
    }

    public String getAppId() {
        return AdManager.getInstance().getMediaId();
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return SpConfig.getInstance().getChannel();
    }

    public String getSecondSource() {
        return "";
    }

    public boolean isPrivacyMode() {
        return customController != null;
    }

    public boolean isPersonalInfoAllowed() {
        return customController == null || customController.isCanPersonalRecommend();
    }

    public boolean isCacheEnabled() {
        return SpConfig.getInstance().isEnabled();
    }
}
