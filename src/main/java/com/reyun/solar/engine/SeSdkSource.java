package com.reyun.solar.engine;

/**
 * Names the wrapper SDK (for example a game-engine plugin) that calls this SDK; sent as
 * "_sdk_type" and "_sub_lib_version".
 */
public final class SeSdkSource {

    public final String sdkType;
    public final String subLibVersion;

    public SeSdkSource(String sdkType, String subLibVersion) {
        this.sdkType = sdkType;
        this.subLibVersion = subLibVersion;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSubLibVersion() {
        return subLibVersion;
    }

    @Override
    public String toString() {
        return "SeSdkSource{sdkType='" + sdkType + "', subLibVersion='" + subLibVersion + "'}";
    }
}
