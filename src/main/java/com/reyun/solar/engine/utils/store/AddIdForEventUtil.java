package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.utils.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a stored row and its payload under one id: a payload read back without "_event_id" gets
 * the row's eventId, and a row without an eventId takes the payload's.
 */
public final class AddIdForEventUtil {

    public static void setId(EventInfo eventInfo) {
        if (Objects.isNull(eventInfo) || Objects.isEmpty(eventInfo.eventData)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(eventInfo.eventData);
            String payloadId = data.optString("_event_id");
            if (Objects.isEmpty(payloadId) && Objects.isNotEmpty(eventInfo.eventId)) {
                data.put("_event_id", eventInfo.eventId);
                eventInfo.eventData = data.toString();
            } else if (Objects.isEmpty(eventInfo.eventId)) {
                eventInfo.eventId = payloadId;
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }
}
