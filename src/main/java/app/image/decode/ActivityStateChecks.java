package app.image.decode;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import app.image.core.common.support.model.StateSnapshot;
import app.codec2.StringDecoder;

public class ActivityStateChecks {

    private static final int VERSION = 1;

    private static final ConcurrentHashMap<String, Object> quickCache = new ConcurrentHashMap<>();

    private static final int STATE_STOPPED = 3;

    private static final int STATE_RESUMED = 46;

    public ActivityStateChecks() {}

    public static int getVersion() {
        return VERSION;
    }

    /**
     * Whether the snapshot's resume code equals the resumed state code.
     */
    public static boolean isResumedSnapshot(StateSnapshot snapshot) {
        if (snapshot == null) return false;
        int appState = snapshot.getResumeCode();
        return isResumedCode(appState);
    }

    /**
     * Whether the snapshot's stop code equals the stopped state code.
     */
    public static boolean isStoppedSnapshot(StateSnapshot stateSnapshot) {
        if (stateSnapshot == null) return false;
        final int currAppStateCode = stateSnapshot.getStopCode();
        return isStoppedCode(currAppStateCode);
    }

    public static boolean isResumedCode(int appStateCode) {
        return appStateCode == STATE_RESUMED;
    }

    public static boolean isStoppedCode(int appStateCode) {
        return appStateCode == STATE_STOPPED;
    }

    /**
     * Logs the time passed since the given {@link SystemClock#elapsedRealtime()} timestamp.
     * Returns false if the timestamp is not positive or not in the past.
     */
    public static boolean logElapsedSince(long elapsedRealtime) {
        long now = SystemClock.elapsedRealtime();

        if (now > elapsedRealtime && elapsedRealtime > 0) {
            long duration = now - elapsedRealtime;

            long hours   =   duration / 3600000;

            long minutes = ( duration / 60000 ) % 60;

            long seconds = ( duration / 1000 )  % 60;

            LifecycleLogger.logMessage(String.format(StringDecoder.decode(new byte[]{}, 255), now, elapsedRealtime, hours, minutes, seconds));
            return true;
        }
        return false;
    }

}
