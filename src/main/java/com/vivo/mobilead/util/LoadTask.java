/*
 * Loads a sampled bitmap for a URL through ResourceCache and reports it to a LoadCallback on the
 * UI thread. A UI-thread runnable posted with a 100 ms delay delivers null as a fallback. Both
 * paths go through notifyResult, where the called flag lets only the first delivery through.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class LoadTask extends SafeRunnable {
    private String url;
    private int timeoutMs;
    private LoadCallback callback;
    /**
     * Set under the instance lock in notifyResult, so the callback is posted at most once per
     * task.
     */
    private boolean called = false;

    public LoadTask(String url, int timeoutMs, LoadCallback callback) {
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // Posted before the blocking load so that the null fallback can fire while
        // getSampledBitmap is still waiting.
        postTimeout();
        Bitmap bitmap = ResourceCache.getInstance().getSampledBitmap(url, timeoutMs);
        notifyResult(bitmap);
    }

    private void postTimeout() {
        SafeRunnable runnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                deliverBitmap(LoadTask.this,null);
            }
        };
        MainThreadRunner.getInstance().runOnUiThreadDelayed(runnable,100);
    }

    /**
     * Synchronized because it is reached both from the worker thread and from the delayed
     * UI-thread runnable.
     */
    private synchronized void notifyResult(final Bitmap bitmap) {
        if (callback != null && !called) {
            called = true;
            MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    getCallback(LoadTask.this).onLoaded(getUrl(LoadTask.this), bitmap);
                    // Clearing the callback after delivery drops this task's reference to the
                    // listener.
                    setCallback(LoadTask.this, null);
                }
            });
        }
    }

    public static void deliverBitmap(LoadTask task, Bitmap bitmap) {
        task.notifyResult(bitmap);
    }

    public static LoadCallback getCallback(LoadTask self) {
        return self.callback;
    }

    public static String getUrl(LoadTask self) {
        return self.url;
    }

    public static LoadCallback setCallback(LoadTask self, LoadCallback param) {
        self.callback = param;
        return param;
    }
}
