package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerEventAppAdShowStart extends ComposedEventTracker {

    public TrackerEventAppAdShowStart() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_AD_SHOW_START, 3);
    }
}
