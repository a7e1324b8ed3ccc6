package com.vivo.mobilead.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts an ad view as seen once it has stayed on screen for the time its config names (in ms), then runs the
 * exposure task once. A watch is keyed by the time it started (the view's show time); a click counts as seen.
 */
public class ExposureTracker {
    private static final long CHECK_INTERVAL = 100;
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Watch> watches = new HashMap<>();

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    /** Watches the view shown at the ad's report time. */
    public void watch(View view, AdConfig config, Runnable task, AdInfo adInfo) {
        long key = adInfo.getReportTime();
        cancel(key);
        Watch watch = new Watch(key, view, config == null ? 0 : config.getLogLevel(), task);
        watches.put(key, watch);
        handler.post(watch);
    }

    /** The view of that watch was clicked: it counts as seen now. */
    public void markClicked(long key) {
        Watch watch = watches.remove(key);
        if (watch != null) {
            handler.removeCallbacks(watch);
            watch.task.run();
        }
    }

    /** The view went away or was closed before it counted as seen. */
    public void cancel(long key) {
        Watch watch = watches.remove(key);
        if (watch != null) {
            handler.removeCallbacks(watch);
        }
    }

    private final class Watch implements Runnable {
        final long key;
        final View view;
        final long neededTime;
        final Runnable task;
        long visibleSince = -1;

        Watch(long key, View view, long neededTime, Runnable task) {
            this.key = key;
            this.view = view;
            this.neededTime = neededTime;
            this.task = task;
        }

        @Override
        public void run() {
            boolean visible = view.isShown() && view.getGlobalVisibleRect(new Rect());
            long now = System.currentTimeMillis();
            if (!visible) {
                visibleSince = -1;
            } else if (visibleSince < 0) {
                visibleSince = now;
            }
            if (visible && now - visibleSince >= neededTime) {
                watches.remove(key);
                task.run();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    }
}
