/*
 * First-time login event data with a login type and a status string; the constructor fixes the
 * login event name and leaves both fields null until set.
 */
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEventType;

public class SEAppLoginFirstEventModel extends SEBaseFirstEventModel {
    public String loginType;
    public String status;

    public SEAppLoginFirstEventModel() {
        // The event name comes from the login constant of TrackEventType via the base setter.
        super.setEventName(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN.getTrackEventName());
    }

    public String getLoginType() {
        return loginType;
    }

    public String getStatus() {
        return status;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
