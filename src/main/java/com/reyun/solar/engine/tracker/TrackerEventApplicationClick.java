package com.reyun.solar.engine.tracker;

/**
 * Builds the "_applicationClick" event with event type 2; the view data rides in the predefined data.
 */
public final class TrackerEventApplicationClick extends ComposedEventTracker {

    public TrackerEventApplicationClick() {
        super(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_CLICK, 2);
    }
}
