package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerEventAppStartPlay extends ComposedEventTracker {

    public TrackerEventAppStartPlay() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_START_PLAY, 3);
    }
}
