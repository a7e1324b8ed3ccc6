/*
 * First-time registration event data with a registration type and a status string; the constructor
 * fixes the register event name and leaves both fields null until set.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

public class SEAppRegisterFirstEventModel extends SEBaseFirstEventModel {
    public String regType;
    public String status;

    public SEAppRegisterFirstEventModel() {
        // The event name comes from the register constant of TrackEventType through the base
        // setter.
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER.getTrackEventName());
    }

    public String getRegType() {
        return regType;
    }

    public String getStatus() {
        return status;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
