package com.reyun.solar.engine.net.api;

import com.reyun.solar.engine.tracker.TrackEvent;

/**
 * Base of the upload and request services. Each service overrides the report entry it serves.
 */
public abstract class BaseApi {

    public abstract boolean isCanUseNetWork();

    public void reportEvent(TrackEvent trackEvent) {
    }

    public void reportEvent(boolean isAppInstall) {
    }
}
