package com.vivo.mobilead.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.AdReporter;

/** Flushes the stored reports every interval seconds, the first time after delay seconds, while reporting is on. */
public final class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, final int interval, int delay) {
        stop();
        if (interval <= 0) {
            return;
        }
        task = new Runnable() {
            @Override
            public void run() {
                AdReporter.getInstance().reportPending();
                handler.postDelayed(this, interval * 1000L);
            }
        };
        handler.postDelayed(task, Math.max(delay, 0) * 1000L);
    }

    public synchronized void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
