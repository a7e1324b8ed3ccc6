/*
 * Carries one tracked event through the SDK: its type, custom name, JSON payloads, a random UUID,
 * wall-clock and elapsed-realtime timestamps, and a per-type log count. Each constructor stamps
 * the times and then computes logCount. logCount is 0 for SDK record events and a few named cases;
 * otherwise DataCollationManager supplies the count for that type. Trackers fill trackEventData,
 * and the reporter reads it, along with the UUID, trackTime and type, to store the event.
 */
package com.reyun.solar.engine.tracker;

import android.os.SystemClock;

import com.reyun.solar.engine.DataCollationManager;
import com.reyun.solar.engine.utils.Objects;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

public final class TrackEvent implements Serializable {
    public TrackEventType trackEventType;
    public String customEventName;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis; elapsedRealtime holds
     * SystemClock.elapsedRealtime, which does not move when the wall clock is changed.
     */
    public long trackTime;
    public long elapsedRealtime;
    public long duration;
    public String uuid;
    public String userSetType;
    /**
     * No constructor here sets deleteCount or sessionId, so they keep their defaults until
     * assigned directly.
     */
    public int deleteCount;
    public int logCount;
    /**
     * 0 unless a constructor or setFrom sets it; FROM_APP marks the value 1.
     */
    public int from = 0;
    public String sessionId;

    public JSONObject trackEventData;
    public JSONObject customData;
    public JSONObject predefinedData;
    public JSONObject userSetProperties;
    public String checkId;

    public static final int FROM_APP = 1;

    public TrackEvent(){
    }

    /**
     * Shares the source's JSON objects rather than copying them and keeps its trackTime and uuid.
     * It takes a fresh elapsedRealtime and recomputes logCount. predefinedData, userSetType,
     * userSetProperties, duration, from, sessionId and checkId are not carried over.
     */
    public TrackEvent(TrackEvent trackEvent){
        this.trackEventType = trackEvent.trackEventType;
        this.trackTime = trackEvent.trackTime;
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.uuid = trackEvent.uuid;
        this.customData = trackEvent.customData;
        this.customEventName = trackEvent.customEventName;
        this.trackEventData = trackEvent.trackEventData;
        // logCount is 0 for a custom event named sdkRCRequestCost or an SDK record event with a
        // non-empty name; a custom event named level_up, for example, gets DataCollationManager's
        // count for TRACK_EVENT_TYPE_CUSTOM_EVENT.
        if ((Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && customEventName.equals("sdkRCRequestCost"))
                || (Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD)){
            this.logCount = 0;
        } else {
            this.logCount = DataCollationManager.getInstance().getLogCount(trackEventType);
        }
    }

    /**
     * Builds an event carrying userSetType and userSetProperties; trackEventData starts null and
     * customEventName is not assigned here.
     */
    public TrackEvent(TrackEventType trackEventType, String userSetType, JSONObject userSetProperties){
        this.trackEventType = trackEventType;
        this.userSetType = userSetType;
        this.trackEventData = null;
        this.trackTime = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.uuid = UUID.randomUUID().toString();
        this.userSetProperties = userSetProperties;
        // In this constructor customEventName has not been assigned before this check runs.
        if ((Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && customEventName.equals("sdkRCRequestCost"))
                || (Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD)){
            this.logCount = 0;
        } else {
            this.logCount = DataCollationManager.getInstance().getLogCount(trackEventType);
        }
    }

    /**
     * Stamps both clocks and a random UUID, then runs the logCount check against the name passed
     * in.
     */
    public TrackEvent(TrackEventType trackEventType, String customEventName, JSONObject trackEventData, JSONObject predefinedData, JSONObject customData){
        this.trackEventType = trackEventType;
        this.customEventName = customEventName;
        this.trackEventData = trackEventData;
        this.customData = customData;
        this.trackTime = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.uuid = UUID.randomUUID().toString();
        this.predefinedData = predefinedData;

        if ((Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && customEventName.equals("sdkRCRequestCost"))
                || (Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD)){
            this.logCount = 0;
        } else {
            this.logCount = DataCollationManager.getInstance().getLogCount(trackEventType);
        }
    }

    /**
     * Same as the five-argument form, but also records the source in from; logCount depends only
     * on type and name, so the order does not matter for it.
     */
    public TrackEvent(TrackEventType trackEventType, String customEventName, JSONObject trackEventData, JSONObject predefinedData, JSONObject customData,int from){
        this.trackEventType = trackEventType;
        this.customEventName = customEventName;
        this.trackEventData = trackEventData;
        this.customData = customData;
        this.trackTime = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.uuid = UUID.randomUUID().toString();
        this.predefinedData = predefinedData;
        if ((Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && customEventName.equals("sdkRCRequestCost"))
                || (Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD)){
            this.logCount = 0;
        } else {
            this.logCount = DataCollationManager.getInstance().getLogCount(trackEventType);
        }
        this.from = from;
    }

    public TrackEvent(TrackEventType trackEventType, String customEventName, JSONObject trackEventData, JSONObject predefinedData, JSONObject customData, boolean isTimeout){
        this.trackEventType = trackEventType;
        this.customEventName = customEventName;
        this.trackEventData = trackEventData;
        this.customData = customData;
        this.trackTime = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.uuid = UUID.randomUUID().toString();
        this.predefinedData = predefinedData;
        // Adds a third zero case: an app-quit event with a non-empty name when isTimeout is true;
        // with isTimeout false the quit event is counted as usual.
        if ((Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && customEventName.equals("sdkRCRequestCost"))
                || (Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD) || (Objects.isNotEmpty(customEventName) && trackEventType == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT && isTimeout==true)){
            this.logCount = 0;
        } else {
            this.logCount = DataCollationManager.getInstance().getLogCount(trackEventType);
        }
    }

    /**
     * Returns null for null input and for any object that is not a TrackEvent, since the failed
     * cast is caught instead of propagating.
     */
    public static TrackEvent wrapTrackEvent(Object o){
        if (Objects.isNull(o)) {
            return null;
        }

        TrackEvent trackEvent;
        try {
            trackEvent = (TrackEvent) o;
        } catch (Exception ignored) {
            trackEvent = null;
        }
        return trackEvent;
    }

    public TrackEventType getTrackEventType() {
        return trackEventType;
    }

    public void setTrackEventType(TrackEventType trackEventType) {
        this.trackEventType = trackEventType;
    }

    public String getCustomEventName() {
        return customEventName;
    }

    public void setCustomEventName(String customEventName) {
        this.customEventName = customEventName;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserSetType() {
        return userSetType;
    }

    public JSONObject getTrackEventData() {
        return trackEventData;
    }

    public void setTrackEventData(JSONObject trackEventData) {
        this.trackEventData = trackEventData;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public JSONObject getPredefinedData() {
        return predefinedData;
    }

    public JSONObject getUserSetProperties() {
        return userSetProperties;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * No constructor sets duration, so it stays 0 until this is called.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getLogCount() {
        return logCount;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Prints every field including the full JSON payloads; BaseReporter logs this string for each
     * reported event.
     */
    @Override
    public String toString() {
        return "{" +
                "trackEventType=" + trackEventType +
                ", customEventName='" + customEventName + '\'' +
                ", trackTime=" + trackTime +
                ", elapsedRealtime=" + elapsedRealtime +
                ", duration=" + duration +
                ", uuid='" + uuid + '\'' +
                ", userSetType='" + userSetType + '\'' +
                ", deleteCount=" + deleteCount +
                ", logCount=" + logCount +
                ", from=" + from +
                ", sessionId='" + sessionId + '\'' +
                ", trackEventData=" + trackEventData +
                ", customData=" + customData +
                ", predefinedData=" + predefinedData +
                ", userSetProperties=" + userSetProperties +
                ", checkId='" + checkId + '\'' +
                '}';
    }
}
