package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "_appAdShowStart" event; the model properties are merged into its properties.
 */
public final class TrackerEventAppAdShowStart extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppAdShowStart";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APP_AD_SHOW_START;

    public TrackerEventAppAdShowStart() {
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
            data.put("_event_name", "_appAdShowStart");

            JSONObject properties = TrackEventUtil.composeJson(TrackEventUtil.getOriginalProperties(trackEvent), trackEvent.getPredefinedData(), false);
            if (!Objects.isNull(properties)) {
                TrackEventUtil.setProperties(data, properties);
                TrackEventUtil.setCustomProperties(data, trackEvent);
            } else {
                data.put("properties", "");
            }
        } catch (JSONException e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appAdShowStart");
        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
