package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

/**
 * Runs one tracker on an event. With appEnd set it takes the tracker's app-end path, which
 * composes the quit event without touching its first-time state.
 */
public final class TrackerWrapper {

    public final BaseTracker tracker;
    public final boolean appEnd;

    public TrackerWrapper(BaseTracker tracker) {
        this(tracker, false);
    }

    public TrackerWrapper(BaseTracker tracker, boolean appEnd) {
        this.tracker = tracker;
        this.appEnd = appEnd;
    }

    public TrackEvent trackEvent(TrackEvent trackEvent) {
        if (Objects.isNull(tracker) || Objects.isNull(trackEvent)) {
            return null;
        }
        try {
            return appEnd ? tracker.trackAppEndEvent(trackEvent) : tracker.trackEvent(trackEvent);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return null;
        }
    }
}
