package com.reyun.solar.engine.tracker;

/**
 * Builds the "_appViewScreen" event with event type 2; the page data rides in the predefined data.
 */
public final class TrackerEventAppViewScreen extends ComposedEventTracker {

    public TrackerEventAppViewScreen() {
        super(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN, 2);
    }
}
