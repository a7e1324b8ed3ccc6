package com.reyun.solar.engine.tracker;

/**
 * Builds its app event with event type 3; TrackEventUtil merges the model properties into its
 * properties.
 */
public final class TrackerAppAdButtonClick extends ComposedEventTracker {

    public TrackerAppAdButtonClick() {
        super(TrackEventType.TRACK_EVENT_TYPE_APP_AD_BUTTON_CLICK, 3);
    }
}
