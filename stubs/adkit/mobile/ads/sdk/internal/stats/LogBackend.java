package adkit.mobile.ads.sdk.internal.stats;

import android.util.Log;

/**
 * Stand-in for the renamed third-party ad SDK's statistics reporter: it writes the events to the log, which is not part of this project.
 */
public class LogBackend {
    private static final String TAG = "LogBackend";

    public static void report(int event, LogEntry entry, int value) {
        Log.d(TAG, event + " " + value);
    }

    public static void report(int event, LogEntry entry, int value, int value2, Object extra) {
        Log.d(TAG, event + " " + value + " " + value2);
    }
}
