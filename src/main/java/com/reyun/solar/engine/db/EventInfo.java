/*
 * Holds one stored event record: its serialized payload, two timestamps, the event name and id, a
 * report-state code and an importance level. The constants list the values the two code fields
 * take.
 */
package com.reyun.solar.engine.db;

/**
 * 数据库储存事件的数据类
 */
public final class EventInfo extends BaseEventInfo {
    public String eventData;
    public long ts;
    public long tms;
    public String trackEventName;
    public String eventId;
    /**
     * One of WAITTING_REPORT, IS_REPORTING, REPORT_SUCCESS or REPORT_FAILED, 0 to 3.
     */
    public int state;
    /**
     * One of LEVEL_MAX, LEVEL_NORMAL or LEVEL_LOW, 100 to 102.
     */
    public int importanceLevel;
    public static final int WAITTING_REPORT = 0;
    public static final int IS_REPORTING = 1;
    public static final int REPORT_SUCCESS = 2;
    public static final int REPORT_FAILED = 3;
    public static final int LEVEL_MAX = 100;
    public static final int LEVEL_NORMAL = 101;
    public static final int LEVEL_LOW = 102;
    public EventInfo() {
    }

    /**
     * Takes tms before ts, the reverse of their declaration order, so callers must keep the two
     * longs in this order.
     */
    public EventInfo(String eventData, String eventId, int state, long tms, long ts, String trackEventName, int importanceLevel) {
        this.eventData = eventData;
        this.eventId = eventId;
        this.state = state;
        this.tms = tms;
        this.ts = ts;
        this.trackEventName = trackEventName;
        this.importanceLevel = importanceLevel;
    }
}
