package com.vivo.mobilead.util;

/**
 * Times how long an ad dialog stayed up: from its start to the countdown's end (down) or to the user's click (up).
 * The report these times go into is not among these sources; the last ones are kept.
 */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();
    private long lastDownDuration = -1;
    private long lastUpDuration = -1;

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportDown(long startTime) {
        lastDownDuration = System.currentTimeMillis() - startTime;
    }

    public void reportUp(long startTime) {
        lastUpDuration = System.currentTimeMillis() - startTime;
    }

    public long getLastDownDuration() {
        return lastDownDuration;
    }

    public long getLastUpDuration() {
        return lastUpDuration;
    }
}
