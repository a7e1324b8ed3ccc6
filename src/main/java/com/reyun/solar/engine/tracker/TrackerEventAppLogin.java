/*
 * Builds the "_appLogin" payload, with type code 3, and attaches it to the given TrackEvent.
 * trackEvent sets the event name, and composeProperties assembles header keys, the
 * ComposeEventDataUtil fields and a properties entry from original plus predefined properties. The
 * payload is then stored, first-time state updated and the JSON logged. Its catch block takes any
 * Exception, records it through RecordEventUtil and logs it. It then still returns the JSONObject
 * with whatever keys were put before the failure.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONObject;

public final class TrackerEventAppLogin extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppLogin";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN;

    public TrackerEventAppLogin() {
        super();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    private JSONObject composeProperties(TrackEvent trackEvent)
    {
        JSONObject data = new JSONObject();
        try {
            //事件标识
            data.put("_type", "event");
            //发生时
            data.put("_ts",trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            data.put("_event_type", 3);
            ComposeEventDataUtil.composeEventData(data, trackEvent);
            //事件名称
            data.put("_event_name", "_appLogin");

            JSONObject srcProperties = TrackEventUtil.getOriginalProperties(trackEvent);
            JSONObject predProperties = trackEvent.getPredefinedData();

            // Both property sets go to composeJson with false; a null merge result leads to the
            // empty-string branch.
            JSONObject properties = TrackEventUtil.composeJson(srcProperties,predProperties,false);

            if (!Objects.isNull(properties)){

                TrackEventUtil.setProperties(data, properties);
                // Custom properties are added after the merged properties, only when those exist.
                TrackEventUtil.setCustomProperties(data, trackEvent);
            }else {
                // The key is kept as an empty string.
                data.put("properties" , "");
            }
        }
        catch (Exception e){
            // The catch handles any Exception, not just JSONException, and has no return, so
            // execution falls through to return data.
            RecordEventUtil.composeRecordLogEvent(20001 ,e.toString(),trackEvent ,
                    TAG,"composeProperties()",0);
            Global.getInstance().getLogger().logError(e);
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appLogin");
        JSONObject jsonObject = composeProperties(trackEvent);
        // composeProperties here always returns its local object, so this branch depends on that
        // method's return path.
        if (Objects.isNull(jsonObject)){
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        // Updates first-time state after the payload is attached.
        TrackEventUtil.updateIsFirstTime(trackEvent);

        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
