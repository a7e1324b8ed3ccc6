/*
 * Builds the "_appPur" payload, with type code 3, and attaches it to the given TrackEvent.
 * trackEvent names the event, then composeProperties fills a JSONObject with header keys, the
 * ComposeEventDataUtil fields and a "properties" entry merged from original and predefined
 * properties. The payload is stored, first-time state updated and the JSON logged at debug level.
 * Any Exception during composition is recorded through RecordEventUtil and logged, and trackEvent
 * then returns null.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONObject;

public class TrackerEventAppPurchase extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppPurchase";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE;

    public TrackerEventAppPurchase() {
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
            data.put("_event_name", "_appPur");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();

            // Original and predefined properties are passed to composeJson with false; null leads
            // to the empty-string branch.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties, predProperties, false);

            if (!Objects.isNull(properties)) {

                TrackEventUtil.setProperties(data, properties);
                // Custom properties are applied only alongside merged properties.
                TrackEventUtil.setCustomProperties(data, trackEvent);
            } else {
                // The key stays, holding an empty string.
                data.put("properties", "");
            }
        } catch (Exception e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            // This catch takes any Exception and returns null, so a purchase with a failed payload
            // is dropped.
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appPur");
        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            // Callers receive null when the payload could not be built.
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // Runs only for events that got a payload.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }

}
