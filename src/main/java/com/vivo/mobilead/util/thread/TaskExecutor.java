/*
 * Routes SDK work to one of three lazily created executors, or to Handlers on the main thread or
 * on a dedicated background HandlerThread. Each executor and handler lives in its own static
 * holder class, so it is created on the first use of that holder and then shared by every caller.
 * Main-thread methods run or post work through one Handler, while the background handler keeps
 * only the latest delayed task posted through postDelayedOnBackground.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * Unified thread and handler dispatcher for SDK tasks.
 */
public class TaskExecutor {

    public static class SmallPoolHolder {
        /**
         * Fixed at two threads; the unbounded deque makes extra tasks wait in the queue instead of
         * starting threads or being rejected, and the 15-second keep-alive does not apply to core
         * threads by default.
         */
        private final static ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2,
                15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), new NamedThreadFactory(ByteStringDecryptor.decode(new byte[]{},221)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class LargePoolHolder {
        /**
         * Same shape as the small pool, but with four threads.
         */
        private final static ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4,
                15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), new NamedThreadFactory(ByteStringDecryptor.decode(new byte[]{},36)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class CachedPoolHolder {
        /**
         * Starts new threads without limit when none are idle and reuses idle ones.
         */
        private static ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory(ByteStringDecryptor.decode(new byte[]{},178)));

        public static ExecutorService getExecutor() {
            return executor;
        }
    }

    public static class MainHandlerHolder {
        private final static Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }

    public static class BackgroundHandlerHolder {
        private final static HandlerThread backgroundThread = new HandlerThread(StringDecoderAlt.decode(new byte[]{},184));
        private static Handler backgroundHandler;

        static {
            // The thread must be started before getLooper, which only returns a looper once the
            // thread is running.
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }

        public static Handler getBackgroundHandler() {
            return backgroundHandler;
        }
    }

    /**
     * Submits a task to the shared cached thread pool.
     */
    public static <T> Future<T> submitToCachedPool(Callable<T> task) {
        return CachedPoolHolder.getExecutor().submit(task);
    }

    /**
     * Runs work on the four-thread pool.
     */
    public static void executeInBackground(Runnable command) {
        LargePoolHolder.getPool().execute(command);
    }

    /**
     * Ensures work is off the main thread; runs inline if already off-main.
     */
    public static void executeOffMainThread(Runnable command) {
        // On the main thread the command goes to the four-thread pool and this returns at once; on
        // any other thread it runs synchronously in the caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LargePoolHolder.getPool().execute(command);
            return;
        }
        command.run();
    }

    /**
     * Runs work on the two-thread pool.
     */
    public static void executeOnCachedPool(Runnable command) {
        // Tasks here share two threads, so a third concurrent task waits in the queue.
        SmallPoolHolder.getPool().execute(command);
    }

    /**
     * Runs given runnable on main thread.
     */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs before this returns; on other threads it is posted and
        // runs later in queue order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            MainHandlerHolder.getMainHandler().post(task);
        }
    }

    /**
     * Cancels a pending runnable on the main thread handler.
     */
    public static void cancelMainRunnable(Runnable r) {
        // Removes every pending post of this same Runnable instance, including ones queued by
        // runOnMainThread or postMainDelayed; a task that is already running is not stopped.
        MainHandlerHolder.getMainHandler().removeCallbacks(r);
    }

    /**
     * Schedules after-delay task on background handler, clearing previous callbacks.
     */
    public static void postDelayedOnBackground(Runnable delayTasks, long delayMills) {
        // Passing null clears every callback and message on the background handler, so only the
        // newest task posted here stays pending.
        BackgroundHandlerHolder.getBackgroundHandler().removeCallbacksAndMessages(null);
        BackgroundHandlerHolder.getBackgroundHandler().postDelayed(delayTasks, delayMills);
    }

    /**
     * Post a delayed task to main thread.
     */
    public static void postMainDelayed(Runnable task, long delayMs) {
        // The delay is in milliseconds from now, and cancelling needs the same Runnable instance.
        MainHandlerHolder.getMainHandler().postDelayed(task, delayMs);
    }

    /**
     * Cancel a pending main-thread delayed task.
     */
    public static void cancelPendingMainRunnable(Runnable task) {
        MainHandlerHolder.getMainHandler().removeCallbacks(task);
    }
}
