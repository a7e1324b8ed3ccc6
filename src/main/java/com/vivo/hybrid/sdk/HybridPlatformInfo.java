package com.vivo.hybrid.sdk;

/**
 * Versions of the installed hybrid platform app and of the platform it carries.
 */
public class HybridPlatformInfo {

    private int mPkgVersionCode;
    private String mPkgVersionName;
    private Integer mPlatformVersionCode;
    private String mPlatformVersionName;

    public int getPkgVersionCode() {
        return mPkgVersionCode;
    }

    public void setPkgVersionCode(int pkgVersionCode) {
        this.mPkgVersionCode = pkgVersionCode;
    }

    public void setPkgVersionName(String pkgVersionName) {
        this.mPkgVersionName = pkgVersionName;
    }

    public void setPlatformVersionCode(Integer platformVersionCode) {
        this.mPlatformVersionCode = platformVersionCode;
    }

    public void setPlatformVersionName(String platformVersionName) {
        this.mPlatformVersionName = platformVersionName;
    }
}
