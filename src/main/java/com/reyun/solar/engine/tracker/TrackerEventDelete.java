package com.reyun.solar.engine.tracker;

/**
 * Builds the "_delete" event, sent after old rows were dropped from the full event table.
 */
public final class TrackerEventDelete extends ComposedEventTracker {

    public TrackerEventDelete() {
        super(TrackEventType.TRACK_EVENT_TYPE_DELETE, 2);
    }
}
