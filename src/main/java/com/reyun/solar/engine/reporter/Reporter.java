package com.reyun.solar.engine.reporter;

import com.reyun.solar.engine.tracker.TrackEvent;

/**
 * Takes a composed event on from the director: to storage, or straight to a service.
 */
public abstract class Reporter {

    public abstract void reportEvent(TrackEvent trackEvent);
}
