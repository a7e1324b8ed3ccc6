package com.reyun.solar.engine.utils;

import android.os.SystemClock;

/**
 * Records when a timer event started, under its event name; TrackEventUtil reads the value back
 * to compute "_duration" when the event finishes.
 */
public final class TimerEventUtil {

    public static void addEventStart(String eventName) {
        SharedPreferencesManager.getInstance().putLong(eventName, SystemClock.elapsedRealtime());
    }
}
