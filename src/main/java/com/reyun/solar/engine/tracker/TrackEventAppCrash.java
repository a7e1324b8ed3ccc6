/*
 * Builds the payload for app-crash events from a fixed header, the common fields from
 * ComposeEventDataUtil, merged original and predefined properties, and custom properties. The
 * result is stored back on the event as trackEventData.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackEventAppCrash extends BaseTracker {

	public static final String TAG = "SolarEngineSDK.TrackEventAppCrash";

	public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APP_CRASH;

	private JSONObject composeProperties(TrackEvent trackEvent) {
		JSONObject properties = new JSONObject();
		try {
			properties.put("_type", "event");
			properties.put("_ts", trackEvent.getTrackTime());
			properties.put("_event_id", trackEvent.getUuid());
			properties.put("_event_type", 2);
			ComposeEventDataUtil.composeEventData(properties, trackEvent);
			// Put after composeEventData, and JSONObject.put replaces an existing key, so this
			// name wins over any _event_name the helper writes.
			properties.put("_event_name", TRACK_EVENT_TYPE.getTrackEventName());


			JSONObject properties2 = TrackEventUtil.composeJson(
					TrackEventUtil.getOriginalProperties(trackEvent),
					trackEvent.getPredefinedData(),
					false);
			// If merging yields null, properties becomes an empty string and custom properties are
			// not added.
			if (Objects.isNull(properties2)) {
				properties.put("properties", "");
			} else {
				TrackEventUtil.setProperties(properties, properties2);
				TrackEventUtil.setCustomProperties(properties, trackEvent);
			}
		} catch (JSONException e) {
			// The partly filled object is still returned, keeping whatever keys were put before
			// the failure.
			Global.getInstance().getLogger().logError(e);
		}
		return properties;
	}

	@Override
	public TrackEventType getTrackEventType() {
		return TRACK_EVENT_TYPE;
	}

	@Override
	public TrackEvent trackEvent(TrackEvent trackEvent) {
		// Mutates and returns the same instance; the custom name is set first, before
		// composeProperties reads the event.
		trackEvent.setCustomEventName(TRACK_EVENT_TYPE.getTrackEventName());
		JSONObject resultProperties = composeProperties(trackEvent);
		trackEvent.setTrackEventData(resultProperties);

		TrackEventUtil.updateIsFirstTime(trackEvent);

		Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());

		return  trackEvent;
	}
}
