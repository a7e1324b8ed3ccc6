package com.vivo.mobilead.antifraud.config;

/** The collection settings of the anti-fraud module: how often to wait for the environment, and whether to collect. */
public class ConfigInfo {
    private final int retryCount;
    private final boolean collectEnabled;

    public ConfigInfo(int retryCount, boolean collectEnabled) {
        this.retryCount = retryCount;
        this.collectEnabled = collectEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }
}
