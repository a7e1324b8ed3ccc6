package app.core.sdk.storage;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handles of the app's channel layer.
 */
public class ChannelConstants {

    private static Handler mainHandler;

    /** The handler of the main looper, made on first use. */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
