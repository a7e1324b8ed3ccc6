/*
 * Base for event trackers: subclasses supply the event type and build the event, and the config is
 * resolved once by event name.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.config.BaseConfig;
import com.reyun.solar.engine.config.TrackerConfig;
import com.reyun.solar.engine.utils.Objects;

public abstract class BaseTracker implements ITracker {

    public BaseConfig baseConfig;

	@Override
	public String getTrackEventName() {
		return getTrackEventType().getTrackEventName();
	}

	@Override
	public BaseConfig getConfig() {
		if (Objects.isNull(baseConfig)) {
			// Looked up by the type's event name, with a new TrackerConfig(null) as the second
			// argument, then cached in baseConfig.
			baseConfig = Global.getInstance().getConfigCollection().getConfig(getTrackEventName(), new TrackerConfig(null));
		}
		return baseConfig;
	}

	public abstract TrackEventType getTrackEventType();

	public TrackEvent trackAppEndEvent(TrackEvent trackEvent) {
		return trackEvent;
	}

	public abstract TrackEvent trackEvent(TrackEvent trackEvent);
}
