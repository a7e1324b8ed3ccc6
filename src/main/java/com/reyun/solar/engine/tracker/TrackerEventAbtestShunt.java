/*
 * Builds the JSON payload for the "_abtesting_shunt" event and attaches it to a TrackEvent.
 * trackEvent names the event first. composeProperties then fills a fresh JSONObject with header
 * keys, the fields written by ComposeEventDataUtil and a "properties" entry. The result is stored
 * on the event, and the event's first-time state is updated. A JSONException during composition is
 * recorded through RecordEventUtil and logged, and the whole call then yields null.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerEventAbtestShunt extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAbtestShunt";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_ABTESTING_SHUNT;

    public TrackerEventAbtestShunt() {
        super();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    private JSONObject composeProperties(TrackEvent trackEvent){
        JSONObject data = new JSONObject();
        try {
            // 事件标识
            data.put("_type", "event");
            // 发生时
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            // This tracker puts type code 2; the other trackers here put 1 or 3.
            data.put("_event_type", 2);
            ComposeEventDataUtil.composeEventData(data, trackEvent);
            // 事件名称
            data.put("_event_name", "_abtesting_shunt");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();
            // Original and predefined properties are handed to composeJson with false as the third
            // argument; a null result takes the else branch.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties, predProperties, false);

            if (!Objects.isNull(properties)){
                TrackEventUtil.setProperties(data,properties);
                // Custom properties are added only when a properties object exists.
                TrackEventUtil.setCustomProperties(data, trackEvent);
            }else {
                // With nothing to send, the key still exists but holds an empty string instead of
                // an object.
                data.put("properties" , "");
            }
        }
        catch (JSONException e){
            RecordEventUtil.composeRecordLogEvent(20001 ,e.toString(),trackEvent ,
                    TAG,"composeProperties()",0);
            Global.getInstance().getLogger().logError(e);
            // A null return makes trackEvent drop the event.
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_abtesting_shunt");
        JSONObject jsonObject = composeProperties(trackEvent);
        // Callers receive null when composition failed and must check for it.
        if (Objects.isNull(jsonObject)){
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // Runs only after the payload is attached, so a failed event never updates first-time
        // state.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }

}
