/*
 * Builds the "_appReEngagement" payload, with type code 3, and attaches it to the given
 * TrackEvent. trackEvent sets the event name and calls composeProperties. That method writes
 * header keys, the ComposeEventDataUtil fields and a properties entry from original plus
 * predefined properties. The payload is stored, first-time state updated and the JSON logged. Any
 * Exception while composing is recorded through RecordEventUtil and logged. The method then still
 * returns the object with the keys put before the failure.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONObject;

public class TrackerEventAppReEngagement extends BaseTracker {

    public static final String TAG = "SolarEngineSDK.TrackerEventAppReEngagement";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT;

    public TrackerEventAppReEngagement() {
        super();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject data = new JSONObject();
        try {
            //事件标识
            data.put("_type", "event");
            //发生时
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            data.put("_event_type", 3);
            ComposeEventDataUtil.composeEventData(data, trackEvent);
            //事件名称
            data.put("_event_name", "_appReEngagement");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();

            // composeJson gets both property sets and false; a null result takes the else branch.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties, predProperties, false);

            if (!Objects.isNull(properties)) {
                TrackEventUtil.setProperties(data, properties);
                // Custom properties are added only after merged properties were set.
                TrackEventUtil.setCustomProperties(data, trackEvent);

            } else {
                // An empty string keeps the "properties" key in the payload.
                data.put("properties", "");
            }


        } catch (Exception e) {
            // The catch covers any Exception and does not return, so the partly built object falls
            // through to the return below.
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
        }

        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appReEngagement");

        JSONObject jsonObject = composeProperties(trackEvent);
        // Null from composeProperties is passed straight back to the caller.
        if (Objects.isNull(jsonObject)) {
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // First-time state is updated after the payload is attached.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;

    }
}
