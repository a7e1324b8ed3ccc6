package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.utils.store.SPUtils;

import java.util.Calendar;

/**
 * The first day of use, as a window of epoch milliseconds from the local midnight of the first
 * start to the last millisecond of that day, kept in the SDK store; plus the time the deferred
 * deep-link request took.
 */
public final class TimeInfo implements ITimeInfo {

    public long getDeferredDeeplinkDuration;

    /**
     * Stores the window on the first start and sets "is_frist_day" for the given time.
     */
    public void initFirstDay(long now) {
        if (getFirstDayStartTimeInterval() <= 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            setFirstDayStartTimeInterval(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            setFirstDayEndTimeInterval(calendar.getTimeInMillis() - 1);
        }
        SPUtils.putBoolean("is_frist_day", now >= getFirstDayStartTimeInterval() && now <= getFirstDayEndTimeInterval());
    }

    @Override
    public long getFirstDayStartTimeInterval() {
        return SPUtils.getLong("first_day_start_time_interval", 0);
    }

    @Override
    public void setFirstDayStartTimeInterval(long value) {
        SPUtils.putLong("first_day_start_time_interval", value);
    }

    @Override
    public long getFirstDayEndTimeInterval() {
        return SPUtils.getLong("first_day_end_time_interval", 0);
    }

    @Override
    public void setFirstDayEndTimeInterval(long value) {
        SPUtils.putLong("first_day_end_time_interval", value);
    }

    public long getGetDeferredDeeplinkDuration() {
        return getDeferredDeeplinkDuration;
    }

    public void setGetDeferredDeeplinkDuration(long duration) {
        this.getDeferredDeeplinkDuration = duration;
    }
}
