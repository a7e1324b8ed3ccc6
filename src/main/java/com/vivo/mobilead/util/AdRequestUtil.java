package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Where the SDK's requests and background work are run: the worker pools and the main thread of TaskExecutor. */
public final class AdRequestUtil {

    private AdRequestUtil() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.executeInBackground(task);
    }

    public static void runAsync(Runnable task) {
        TaskExecutor.executeOnCachedPool(task);
    }

    public static void runOnWorker(Runnable task) {
        TaskExecutor.executeOffMainThread(task);
    }

    public static void runOnMain(Runnable task) {
        TaskExecutor.runOnMainThread(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        TaskExecutor.postDelayedOnBackground(task, delayMs);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return TaskExecutor.submitToCachedPool(task);
    }

    public static void request(Runnable task) {
        TaskExecutor.executeInBackground(task);
    }
}
