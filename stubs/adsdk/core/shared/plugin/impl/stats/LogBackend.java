package adsdk.core.shared.plugin.impl.stats;

import android.util.Log;

/**
 * Stand-in for the renamed third-party ad SDK's statistics reporter: it writes the events to the log, which is not part of this project.
 */
public class LogBackend {
    private static final String TAG = "LogBackend";

    public static void event(int event, AdInfo info) {
        Log.d(TAG, String.valueOf(event));
    }

    public static void eventWithCode(int event, AdInfo info, int code) {
        Log.d(TAG, event + " code " + code);
    }

    public static void eventWithValues(int event, AdInfo info, int value, int value2, Object extra) {
        Log.d(TAG, event + " " + value + " " + value2);
    }
}
