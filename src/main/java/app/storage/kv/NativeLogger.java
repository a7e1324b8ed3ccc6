package app.storage.kv;

import android.util.Log;

/**
 * Debug log of the app's glue code: one line under the caller's tag.
 */
public class NativeLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
