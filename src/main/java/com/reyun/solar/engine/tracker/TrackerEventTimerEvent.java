package com.reyun.solar.engine.tracker;

/**
 * Builds a timer event under the caller's event name with event type 4; its "_duration" runs from
 * eventStart.
 */
public final class TrackerEventTimerEvent extends ComposedEventTracker {

    public TrackerEventTimerEvent() {
        super(TrackEventType.TRACK_EVENT_TYPE_TIMER_EVENT, 4);
    }

    @Override
    protected String eventName(TrackEvent trackEvent) {
        return trackEvent.getCustomEventName();
    }
}
