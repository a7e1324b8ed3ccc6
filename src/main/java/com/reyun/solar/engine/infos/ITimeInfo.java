/*
 * Two long get/set pairs marking the first day's start and end.
 */
package com.reyun.solar.engine.infos;

public interface ITimeInfo {

    long getFirstDayStartTimeInterval();

    void setFirstDayStartTimeInterval(long value);

    long getFirstDayEndTimeInterval();

    void setFirstDayEndTimeInterval(long value);
}
