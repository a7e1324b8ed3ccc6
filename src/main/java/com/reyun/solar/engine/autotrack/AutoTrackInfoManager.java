package com.reyun.solar.engine.autotrack;

/**
 * Title and name of the last tracked screen, sent as the referrer of the next view-screen event.
 */
public final class AutoTrackInfoManager {

    private static final AutoTrackInfoManager INSTANCE = new AutoTrackInfoManager();

    public volatile String lastTitle;
    public volatile String lastUrl;

    private AutoTrackInfoManager() {
    }

    public static AutoTrackInfoManager getInstance() {
        return INSTANCE;
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }
}
