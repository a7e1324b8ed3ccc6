package adkit.mobile.ads.sdk.internal.util;

import android.util.Log;

/**
 * Stand-in for the renamed third-party ad SDK's result reporter: it writes the results to the log, which is not part of this project.
 */
public class ResultReporter {
    public static void reportResult(String adId, int result) {
        Log.d("ResultReporter", adId + " " + result);
    }
}
