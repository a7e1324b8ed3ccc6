package com.vivo.unionsdk.clientloader;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.lifecycle.ActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.HashMap;
import java.util.Map;

/** What the loader hands to a client: the game's activities, the plugin's values and class loader, the degrade client. */
public class ActivityInfoProvider {
    private static final ActivityInfoProvider INSTANCE = new ActivityInfoProvider();
    private final Map<String, String> values = new HashMap<>();
    private ActivityTracker tracker;
    private ISdkClient degradeClient;

    public static ActivityInfoProvider getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public ClassLoader getClassLoader() {
        return ActivityInfoProvider.class.getClassLoader();
    }

    /** The game's activities and their states, tracked from the first call on. */
    public synchronized SparseArray<ActivityInfo> getActivityInfos(Context context) {
        if (tracker == null) {
            tracker = new ActivityTracker();
            tracker.register(context);
        }
        return tracker.getActivityInfos();
    }

    /** The loader's degrade client, which reports crashes and takes the calls by name. */
    public synchronized ISdkClient getCrashHandler() {
        return degradeClient;
    }

    public synchronized void setCrashHandler(ISdkClient client) {
        degradeClient = client;
    }
}
