package com.reyun.solar.engine.tracker;

/**
 * Builds the single-start event with event type 1.
 */
public final class TrackerEventApplicationStartSingle extends ComposedEventTracker {

    public TrackerEventApplicationStartSingle() {
        super(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START_SINGLE, 1);
    }
}
