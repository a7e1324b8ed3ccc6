package com.vivo.mobilead.antifraud.config.limit;

/** The cache/poll time limits that the server hands back. */
public final class LimitManager {
    private static final LimitManager INSTANCE = new LimitManager();
    private volatile int first = -1;
    private volatile int second = -1;

    public static LimitManager getInstance() {
        return INSTANCE;
    }

    public void setLimits(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
