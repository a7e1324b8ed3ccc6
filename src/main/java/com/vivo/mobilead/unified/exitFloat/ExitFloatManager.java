package com.vivo.mobilead.unified.exitFloat;

/** The exit float (an ad shown as the user leaves the media app): started by the SDK, shown only while enabled. */
public final class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean initialized;
    private volatile boolean enabled;

    private ExitFloatManager() {
    }

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
