/*
 * Lazily created singleton that holds a Handler on the main Looper and runs Runnables on the UI
 * thread, inline when already there and posted otherwise.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

    private Handler mainHandler;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MainThreadRunner instance;

    private MainThreadRunner() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadRunner getInstance() {
        if (instance == null) {
            synchronized (MainThreadRunner.class) {
                if (instance == null) {
                    instance = new MainThreadRunner();
                }
            }
        }
        return instance;
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * 将异步线程切换到主线程去执行
     */
    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, ahead of anything already queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public void runOnUiThreadDelayed(Runnable runnable, long delay) {
        // Only a non-positive delay on the main thread runs inline; a positive delay is always
        // posted.
        if (delay <= 0 && Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getMainHandler().postDelayed(runnable, delay);
        }
    }

}
