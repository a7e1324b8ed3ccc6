package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerEventAppGetCoins extends ComposedEventTracker {

    public TrackerEventAppGetCoins() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_GET_COINS, 3);
    }
}
