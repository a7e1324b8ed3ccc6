package adsdk.core.shared.plugin.log;

import android.util.Log;

/**
 * Stand-in for the renamed third-party ad SDK's plug-in log facade over android.util.Log, which is not part of this project.
 */
public class PluginLog {
    public static void log(String message) {
        Log.i("PluginLog", message);
    }
}
