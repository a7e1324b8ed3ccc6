/*
 * Builds the "_appClick" payload, with type code 3, for the TrackEvent it is given. trackEvent
 * sets the custom event name and calls composeProperties. That method assembles header keys, the
 * fields from ComposeEventDataUtil and a properties block from original plus predefined
 * properties. The payload is then attached, the first-time state updated and the JSON logged at
 * debug level. On a JSONException this tracker only logs the error and returns null; it composes
 * no record event.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerEventAppClick extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppClick";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_AD_CLICK;

    public TrackerEventAppClick() {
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
            data.put("_event_name", "_appClick");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();

            // Predefined data from the event is combined with its original properties; a null
            // result selects the empty-string branch below.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties, predProperties, false);

            if (!Objects.isNull(properties)){
                TrackEventUtil.setProperties(data,properties);
                TrackEventUtil.setCustomProperties(data, trackEvent);
            }else {
                // The key is kept, with an empty string as its value.
                data.put("properties" , "");
            }
        }
        catch (JSONException e){
            Global.getInstance().getLogger().logError(e);
            // Null here makes trackEvent return null as well.
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appClick");
        JSONObject jsonObject = composeProperties(trackEvent);
        // Null means no payload could be built; the caller must handle it.
        if (Objects.isNull(jsonObject)){
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        TrackEventUtil.updateIsFirstTime(trackEvent);

        // toString serializes the whole payload on every call, just for the debug line.
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }

}
