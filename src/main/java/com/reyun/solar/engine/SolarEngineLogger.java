package com.reyun.solar.engine;

import android.util.Log;

/**
 * The SDK's logger. Debug and warning lines are written only when the config turned logging on
 * (logEnabled); errors are always written.
 */
public final class SolarEngineLogger {

    public static final String TAG = "SolarEngineSDK";

    private boolean isLogEnabled() {
        SolarEngineConfig config = Global.getInstance().getConfig();
        return config != null && config.isDebug();
    }

    public void logDebug(String tag, String message) {
        if (isLogEnabled()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void logWarn(String tag, String message) {
        if (isLogEnabled()) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
