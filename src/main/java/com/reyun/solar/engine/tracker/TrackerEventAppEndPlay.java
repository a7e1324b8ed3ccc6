package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerEventAppEndPlay extends ComposedEventTracker {

    public TrackerEventAppEndPlay() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_END_PLAY, 3);
    }
}
