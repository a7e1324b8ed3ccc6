package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.RecordEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the SDK's own "sesdk_recordLog" record with event type -1, from the record-log helpers
 * of RecordEventUtil; the record fields ride in the custom data. A failure is only logged, so a
 * broken record never records itself again.
 */
public final class TrackerEventSDKRecord extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventSDKRecord";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD;

    public TrackerEventSDKRecord() {
        super();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject data = new JSONObject();
        try {
            data.put("_type", "event");
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            data.put("_event_type", -1);
            RecordEventUtil.composeRecordEventData(data);
            data.put("_event_name", "sesdk_recordLog");
            data.put("properties", RecordEventUtil.getOriginalProperties(trackEvent));
            RecordEventUtil.setCustomProperties(data, trackEvent);
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("sesdk_recordLog");
        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        return trackEvent;
    }
}
