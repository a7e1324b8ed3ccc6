package com.vivo.mobilead.model;

/**
 * The media app's privacy controller: which device data the SDK may read. The defaults allow what the
 * SDK reads; a media app overrides what it withholds.
 */
public abstract class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }
}
