package com.reyun.solar.engine.tracker;

/**
 * Builds a custom event under the caller's event name with event type 4. The SDK's own
 * "sdkRCRequestCost" event is type -1, the type that getSignText signs with the fixed key.
 */
public final class TrackerEventCustomEvent extends ComposedEventTracker {

    public TrackerEventCustomEvent() {
        super(TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT, 4);
    }

    @Override
    protected String eventName(TrackEvent trackEvent) {
        return trackEvent.getCustomEventName();
    }

    @Override
    protected int eventType(TrackEvent trackEvent) {
        return "sdkRCRequestCost".equals(trackEvent.getCustomEventName()) ? -1 : eventType;
    }
}
