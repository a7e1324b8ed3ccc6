package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerEventAppGameInitInfo extends ComposedEventTracker {

    public TrackerEventAppGameInitInfo() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_GAME_INIT_INFO, 3);
    }
}
