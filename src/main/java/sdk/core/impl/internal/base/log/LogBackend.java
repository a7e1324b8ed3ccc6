package sdk.core.impl.internal.base.log;

import android.util.Log;

/**
 * Writes a level entry (level, name, detail type and value, each optional) to the log and hands it
 * to the callback.
 */
public class LogBackend {

    private static final String TAG = "LogBackend";

    public static void write(int level, String name, Integer detailType, Integer detailValue, LogCallback callback) {
        String entry = "level=" + level + " name=" + name + " type=" + detailType + " value=" + detailValue;
        Log.d(TAG, entry);
        if (callback != null) {
            callback.onLog(entry);
        }
    }
}
