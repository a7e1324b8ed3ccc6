/*
 * Builds the "_appInstall" payload, with type code 1, and attaches it to the given TrackEvent. It
 * also marks in stored preferences that an install was tracked. composeProperties writes header
 * keys, the ComposeEventDataUtil fields and the event's original properties, without merging
 * predefined data. trackEvent stores the payload, sets the "is_track_appinstall" flag, updates
 * first-time state and logs the JSON. A JSONException is recorded through RecordEventUtil and
 * logged, and trackEvent then returns null without touching the flag.
 */
package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerEventAppInstall extends BaseTracker {
    public static final String TAG = "SolarEngineSDK.TrackerEventAppInstall";
    public static final TrackEventType TRACK_EVENT_TYPE = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL;

    public TrackerEventAppInstall() {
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
            // Type code 1, shared with the app-end tracker.
            data.put("_event_type", 1);
            ComposeEventDataUtil.composeEventData(data, trackEvent);

            //事件名称
            data.put("_event_name", "_appInstall");

            // Original properties are used as they are, with no composeJson step.
            JSONObject properties = TrackEventUtil.getOriginalProperties(trackEvent);

            if (!Objects.isNull(properties)) {
                TrackEventUtil.setProperties(data, properties);
                TrackEventUtil.setCustomProperties(data, trackEvent);
            } else {
                // An empty string keeps the key when there are no properties.
                data.put("properties", "");
            }

        } catch (JSONException e) {

            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, TAG, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            // Null makes trackEvent return early, before the stored flag is written.
            return null;
        }
        return data;
    }

    @Override
    public TrackEventType getTrackEventType() {
        return TRACK_EVENT_TYPE;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName("_appInstall");
        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            // The flag below is set only after this check, so it stays false when no payload is
            // built.
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);

        // The stored flag is read with false as its default, and true is written only when it is
        // not already set; repeated installs therefore leave it unchanged.
        if (!SPUtils.getBoolean("is_track_appinstall", false)) {
            SPUtils.putBoolean("is_track_appinstall", true);
        }
        // Runs after the flag is stored.
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(TAG, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }

}
