package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a user-property record ("_type" "userset"). The operation (userInit, userUpdate, userAdd,
 * userAppend, userUnset, userDeleteBy...) is its event name and "_userset_type"; the user's
 * properties go to custom_properties.
 */
public final class TrackerEventUserSetEvent extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventUserSetEvent";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_USER_SET;

    public TrackerEventUserSetEvent() {
        super();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject data = new JSONObject();
        try {
            data.put("_type", "userset");
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            ComposeEventDataUtil.composeEventData(data, trackEvent);
            data.put("_event_name", trackEvent.getUserSetType());
            data.put("_userset_type", trackEvent.getUserSetType());
            TrackEventUtil.setProperties(data, TrackEventUtil.getOriginalProperties(trackEvent));
            TrackEventUtil.setUserCustomProperties(data, trackEvent.getUserSetProperties());
        } catch (JSONException e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName(trackEvent.getUserSetType());
        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
