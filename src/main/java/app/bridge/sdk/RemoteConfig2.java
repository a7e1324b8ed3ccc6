package app.bridge.sdk;

import app.storage.kv.NativeLogger;

/**
 * Reports the app's events; here each goes to the app's debug log.
 */
public class RemoteConfig2 {

    private static final String TAG = "RemoteConfig2";

    public static void report(String event) {
        NativeLogger.log(TAG, event);
    }
}
