package com.reyun.solar.engine.tracker;

/**
 * Builds the "_appReg" event with event type 3; the register data rides in the predefined data.
 */
public final class TrackerEventAppRegister extends ComposedEventTracker {

    public TrackerEventAppRegister() {
        super(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER, 3);
    }
}
