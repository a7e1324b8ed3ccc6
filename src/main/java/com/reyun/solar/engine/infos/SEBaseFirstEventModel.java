package com.reyun.solar.engine.infos;

/**
 * Base of the first-event models: the event name and the check id that marks the event as sent
 * once.
 */
public class SEBaseFirstEventModel extends SEBaseEventModel {

    public String eventName;
    public String checkId;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }
}
