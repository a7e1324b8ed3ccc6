/*
 * Builds the "_appEnd" payload, with type code 1, and attaches it to a TrackEvent through either
 * of two entry points. Both trackAppEndEvent and trackEvent set the event name and call
 * composeProperties. That method writes header keys and the ComposeEventDataUtil fields, then uses
 * the event's original properties directly, with no merge of predefined data. Only trackEvent goes
 * on to update first-time state. A JSONException is recorded through RecordEventUtil and logged,
 * and both entry points then return null.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerEventAppEnd extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppEnd";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT;

    public TrackerEventAppEnd() {
        super();
    }

    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject data = new JSONObject();
        try {
            //事件标识
            data.put("_type", "event");
            //发生时
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            // Type code 1 is also used by the install tracker; most others here use 3.
            data.put("_event_type", 1);
            ComposeEventDataUtil.composeEventData(data, trackEvent);

            //事件名称
            data.put("_event_name", "_appEnd");

            // Unlike the trackers that call composeJson, the properties here come straight from
            // the original properties, and predefined data is not added.
            JSONObject properties = TrackEventUtil.getOriginalProperties(trackEvent);

            if (!Objects.isNull(properties)) {
                TrackEventUtil.setProperties(data, properties);
                TrackEventUtil.setCustomProperties(data, trackEvent);
            } else {
                // When there are no original properties the key holds an empty string.
                data.put("properties", "");
            }

        } catch (JSONException e) {

            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            // Null propagates out of both entry points.
            return null;
        }
        return data;
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    @Override
    public TrackEvent trackAppEndEvent(TrackEvent trackEvent) {

        trackEvent.setCustomEventName("_appEnd");

        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            // A null result is passed back unchanged.
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {

        trackEvent.setCustomEventName("_appEnd");

        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)){
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // Reached only when composition succeeded.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
