/*
 * Builds the "_appImp" payload, with type code 3, and attaches it to the given TrackEvent.
 * trackEvent names the event, then composeProperties fills a new JSONObject with header keys, the
 * ComposeEventDataUtil fields and a "properties" entry built from original plus predefined
 * properties. After the payload is stored, the event's first-time state is updated and the JSON is
 * logged at debug level. A JSONException is recorded via RecordEventUtil and logged, and the
 * result is then null.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerEventAppImpression extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppImpression";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION;

    public TrackerEventAppImpression() {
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
            ComposeEventDataUtil.composeEventData(data, trackEvent);
            // 事件名称
            data.put("_event_name", "_appImp");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();

            // composeJson receives both property sets and false; if it returns null the else
            // branch runs.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties, predProperties, false);

            if (!Objects.isNull(properties)){
                TrackEventUtil.setProperties(data, properties);
                // Called only when merged properties exist, after setProperties.
                TrackEventUtil.setCustomProperties(data, trackEvent);
            }else {
                // Empty string stands in for a properties object so the key is never missing.
                data.put("properties" , "");
            }
        }
        catch (JSONException e){
            RecordEventUtil.composeRecordLogEvent(20001 ,e.toString(),trackEvent ,
                    TAG,"composeProperties()",0);
            Global.getInstance().getLogger().logError(e);
            // A null return aborts trackEvent.
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appImp");

        JSONObject jsonObject = composeProperties(trackEvent);
        // Callers get null on failure.
        if (Objects.isNull(jsonObject)){
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // Updates first-time state only for a built payload.
        TrackEventUtil.updateIsFirstTime(trackEvent);

        // Logs the serialized payload that was just attached.
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
