package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's manager: it names a version and returns no fill. */
public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(android.content.Context context) {
        return new TTAdNative();
    }
}
