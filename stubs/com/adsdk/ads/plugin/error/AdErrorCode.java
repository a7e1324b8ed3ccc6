package com.adsdk.ads.plugin.error;

/**
 * Stand-in for the renamed third-party ad SDK's error code, which is not part of this project.
 */
public class AdErrorCode {
    /** No ad: the SDK's plug-in that serves ads is not here. */
    public static final int NO_AD = 5004;
    public final int code;

    public AdErrorCode(int code) {
        this.code = code;
    }

    public static AdErrorCode fromCode(int code) {
        return new AdErrorCode(code);
    }

    public int getErrorCode() {
        return code;
    }
}
