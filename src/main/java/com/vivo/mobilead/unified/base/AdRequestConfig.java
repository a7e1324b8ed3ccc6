package com.vivo.mobilead.unified.base;

/** What a multi-source load goes out as: the ad type asked for, its timeout mode, and whether the type's second form is on. */
public class AdRequestConfig {
    public int requestCode;
    private final int timeout;
    private final boolean supported;

    public AdRequestConfig(int requestCode, int timeout, boolean supported) {
        this.requestCode = requestCode;
        this.timeout = timeout;
        this.supported = supported;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isSupported() {
        return supported;
    }
}
