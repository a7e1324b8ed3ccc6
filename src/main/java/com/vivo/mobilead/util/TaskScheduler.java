package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds an ad's exposure report back for the delay its media config asks for. The report is keyed by the show's
 * start time (the value the views keep under tag 538120228): a click sends it at once, a close drops it.
 */
public class TaskScheduler {
    private static final int START_TIME_TAG = 538120228;
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(final long key, final SafeRunnable report, long delayMs, AdInfo adInfo) {
        if (report == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (pending.remove(key) != null) {
                    report.run();
                }
            }
        };
        pending.put(key, task);
        TaskExecutor.postMainDelayed(task, Math.max(0L, delayMs));
    }

    /** The view form: the key is the start time the view carries, the delay is the media config's. */
    public void schedule(View view, AdConfig mediaInfo, SafeRunnable report, AdInfo adInfo) {
        Object tag = view == null ? null : view.getTag(START_TIME_TAG);
        long key = tag instanceof Long ? (Long) tag : System.currentTimeMillis();
        schedule(key, report, mediaInfo == null ? 0L : mediaInfo.getLogLevel(), adInfo);
    }

    /** The ad was clicked: a report still held back is sent now. */
    public void onClicked(long key) {
        Runnable task = pending.get(key);
        if (task != null) {
            TaskExecutor.cancelMainRunnable(task);
            task.run();
        }
    }

    public void cancel(long key) {
        Runnable task = pending.remove(key);
        if (task != null) {
            TaskExecutor.cancelMainRunnable(task);
        }
    }
}
