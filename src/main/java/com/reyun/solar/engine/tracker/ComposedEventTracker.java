package com.reyun.solar.engine.tracker;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.ComposeEventDataUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracker of an event composed like TrackerEventAppClick: "_type" "event", time, id, its
 * event type, the common fields, the event name, then the original properties merged with the
 * predefined data, and the custom properties. By default the event takes its type's name;
 * subclasses for caller-named events keep the caller's name.
 */
public abstract class ComposedEventTracker extends BaseTracker {

    public final TrackEventType trackEventType;
    public final int eventType;
    public final String tag;

    protected ComposedEventTracker(TrackEventType trackEventType, int eventType) {
        this.trackEventType = trackEventType;
        this.eventType = eventType;
        this.tag = "SolarEngineSDK." + getClass().getSimpleName();
    }

    @Override
    public TrackEventType getTrackEventType() {
        return trackEventType;
    }

    /**
     * The "_event_name" of the event; it is also set as the event's custom name.
     */
    protected String eventName(TrackEvent trackEvent) {
        return trackEventType.getTrackEventName();
    }

    protected int eventType(TrackEvent trackEvent) {
        return eventType;
    }

    private JSONObject composeProperties(TrackEvent trackEvent) {
        JSONObject data = new JSONObject();
        try {
            // 事件标识
            data.put("_type", "event");
            // 发生时
            data.put("_ts", trackEvent.getTrackTime());
            data.put("_event_id", trackEvent.getUuid());
            data.put("_event_type", eventType(trackEvent));
            ComposeEventDataUtil.composeEventData(data, trackEvent);
            // 事件名称
            data.put("_event_name", trackEvent.getCustomEventName());

            JSONObject properties = TrackEventUtil.composeJson(TrackEventUtil.getOriginalProperties(trackEvent), trackEvent.getPredefinedData(), false);
            if (!Objects.isNull(properties)) {
                TrackEventUtil.setProperties(data, properties);
                TrackEventUtil.setCustomProperties(data, trackEvent);
            } else {
                data.put("properties", "");
            }
        } catch (JSONException e) {
            RecordEventUtil.composeRecordLogEvent(20001, e.toString(), trackEvent, tag, "composeProperties()", 0);
            Global.getInstance().getLogger().logError(e);
            return null;
        }
        return data;
    }

    @Override
    public TrackEvent trackEvent(TrackEvent trackEvent) {
        trackEvent.setCustomEventName(eventName(trackEvent));
        JSONObject jsonObject = composeProperties(trackEvent);
        if (Objects.isNull(jsonObject)) {
            return null;
        }
        trackEvent.setTrackEventData(jsonObject);
        TrackEventUtil.updateIsFirstTime(trackEvent);
        Global.getInstance().getLogger().logDebug(tag, trackEvent.getTrackEventData().toString());
        return trackEvent;
    }
}
