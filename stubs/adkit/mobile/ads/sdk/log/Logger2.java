package adkit.mobile.ads.sdk.log;

import android.util.Log;

/**
 * Stand-in for the renamed third-party ad SDK's log facade over android.util.Log, which is not part of this project.
 */
public class Logger2 {
    public static void warn(String message) {
        Log.w("adkit", message);
    }
}
