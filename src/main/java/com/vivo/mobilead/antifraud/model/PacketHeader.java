/*
 * Holds one record of an event name, x and y positions, pressure, size, three long timestamps, a
 * state code and a secondary event, all filled through public setters. Each field is tagged with a
 * short key string through FieldKey. The getters are private, so code outside this class can write
 * these values but cannot read them through methods.
 */
package com.vivo.mobilead.antifraud.model;

/**
 * Final, so it cannot be subclassed; until a setter runs, strings are null and numbers are zero.
 */
public final class PacketHeader {
    @FieldKey(key = "id")
    private String id;
    @FieldKey(key = "e")
    private String event;
    @FieldKey(key = "xp")
    private float xPos;
    @FieldKey(key = "yp")
    private float yPos;
    @FieldKey(key = "pr")
    private float pressure;
    @FieldKey(key = "sz")
    private float size;
    /**
     * The timestamps t, dt and et are stored separately and no setter checks how they relate, so
     * dt may be larger than et.
     */
    @FieldKey(key = "t")
    private long time;
    @FieldKey(key = "dt")
    private long downTime;
    @FieldKey(key = "et")
    private long endTime;
    @FieldKey(key = "s")
    private int state;
    @FieldKey(key = "se")
    private String secondaryEvent;


    /**
     * Private, so these getters can be called only from inside PacketHeader.
     */
    private String getEvent() {
        return event;
    }

    private float getXPos() {
        return xPos;
    }

    private float getYPos() {
        return yPos;
    }

    private float getPressure() {
        return pressure;
    }

    private float getSize() {
        return size;
    }

    private long getTime() {
        return time;
    }


    private long getDownTime() {
        return downTime;
    }

    private long getEndTime() {
        return endTime;
    }


    private int getState() {
        return state;
    }

    private String getSecondaryEvent() {
        return secondaryEvent;
    }

    private String getId() {
        return id;
    }

    /**
     * Each setter stores its argument as given with no checks, so null strings, negative numbers
     * and NaN floats are all kept.
     */
    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setXPos(float xPos) {
        this.xPos = xPos;
    }

    public final void setYPos(float yPos) {
        this.yPos = yPos;
    }

    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setSecondaryEvent(String secondaryEvent) {
        this.secondaryEvent = secondaryEvent;
    }

    /**
     * Calling setId again replaces the earlier id.
     */
    public final void setId(String id) {
        this.id = id;
    }

}
