/*
 * Builds the "_appAttr" event payload with type code 3 and attaches it to the TrackEvent passed
 * in. trackEvent sets the event name and asks composeProperties for a JSONObject. That object
 * holds fixed header keys, the fields added by ComposeEventDataUtil and a "properties" entry made
 * from original and predefined properties. On success the payload is stored on the event and its
 * first-time state is updated. A JSONException is recorded with RecordEventUtil and logged, and
 * trackEvent then returns null.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerEventAppAttr extends BaseTracker {
    public static final String TAG = "SE.TrackerEventAppAttr";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APP_ATTR;

    public TrackerEventAppAttr() {
        super();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject data = new JSONObject();
        try {
            // 事件标识
            data.put("_type", "event");
            // 发生时
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            data.put("_event_type", 3);

            // Shared event fields are merged in after the id and type keys and before the event
            // name, so the name written next wins on a key clash.
            ComposeEventDataUtil.composeEventData(data, trackEvent);

            // 事件名称
            data.put("_event_name", "_appAttr");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();
            // The false third argument is passed unchanged to composeJson; only a null result
            // matters here.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties, predProperties, false);

            if (!Objects.isNull(properties)) {
                TrackEventUtil.setProperties(data, properties);
                // Custom properties are applied after the merged ones, and only on this branch.
                TrackEventUtil.setCustomProperties(data, trackEvent);
            } else {
                // An empty string keeps the "properties" key present when there is nothing to
                // merge.
                data.put("properties", "");
            }
        } catch (JSONException e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            // Null signals failure to trackEvent.
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appAttr");
        JSONObject jsonObject = composeProperties(trackEvent);
        // A null result stops processing and is returned to the caller.
        if (Objects.isNull(jsonObject)) {
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // First-time state changes only for events that got a payload.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
