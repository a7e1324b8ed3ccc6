package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerEventAppUpdateLevel extends ComposedEventTracker {

    public TrackerEventAppUpdateLevel() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_UPDATE_LEVEL, 3);
    }
}
