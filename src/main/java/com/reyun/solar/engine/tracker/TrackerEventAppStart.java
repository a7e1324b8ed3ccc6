package com.reyun.solar.engine.tracker;

/**
 * Builds the "_appStart" event with event type 1.
 */
public final class TrackerEventAppStart extends ComposedEventTracker {

    public TrackerEventAppStart() {
        super(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START, 1);
    }
}
