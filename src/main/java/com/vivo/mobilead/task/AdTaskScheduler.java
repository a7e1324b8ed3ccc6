package com.vivo.mobilead.task;

import com.vivo.mobilead.manager.AdReporter;

/** After a report is done, schedules the next flush of the reports still stored. */
public final class AdTaskScheduler {
    private static final AdTaskScheduler INSTANCE = new AdTaskScheduler();

    private AdTaskScheduler() {
    }

    public static AdTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule() {
        AdReporter.getInstance().reportPending();
    }
}
