package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's UI-thread handler and its worker thread, which runs the background tasks one after another. */
public class ThreadUtils {
    public static final String THREAD_PREFIX = "union-sdk-";

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, THREAD_PREFIX + count.incrementAndGet());
        }
    };

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(sThreadFactory);
    private static Handler sUiHandler;

    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        uiHandler().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        uiHandler().removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
