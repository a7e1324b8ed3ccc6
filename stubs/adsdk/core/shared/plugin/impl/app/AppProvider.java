package adsdk.core.shared.plugin.impl.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.bridge.sdk.SdkCore;

/**
 * Stand-in for the renamed third-party ad SDK's app provider, which is not part of this project.
 */
public class AppProvider {
    private static final AppProvider INSTANCE = new AppProvider();
    private final TaskScheduler scheduler = new TaskScheduler();

    public static AppProvider getInstance() {
        return INSTANCE;
    }

    /** The app's context, as the app's SDK core keeps it. */
    public Context getContext() {
        return SdkCore.getInstance().getContext();
    }

    public TaskScheduler getTaskScheduler() {
        return scheduler;
    }

    /** Keeps the tasks scheduled by name (with the trace id they are for); without the SDK none runs. */
    public static class TaskScheduler {
        public final Map<String, String> scheduled = new HashMap<>();

        public void schedule(String name, String traceId, long delayMillis) {
            scheduled.put(name, traceId);
        }
    }
}
