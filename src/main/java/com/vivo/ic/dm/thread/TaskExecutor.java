package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.codec2.StringDecoderAlt;

public class TaskExecutor {

    private static HandlerThread thread;
    private static Handler handler;

    static {
        thread = new NamedHandlerThread(StringDecoderAlt.decode(new byte[]{}, 36));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Callback that receives a result.
     */
    public interface ResultCallback {
        void onResult(Object result);
    }

    /**
     * Posts the given runnable to the background thread with normal priority.
     *
     * @param r the target runnable
     */
    public static void post(Runnable r) {
        postDelayedWithPriority(r, 0, 5);
    }

    public static void postWithWhat(int what, Runnable r) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void postWithPriority(Runnable r, int priority) {
        postDelayedWithPriority(r, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable r, long delay, int priority) {
        thread.setPriority(priority);
        if (thread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            handler.postDelayed(r, delay);
        }
    }

    /**
     * Removes pending posts of the given runnable.
     *
     * @param r the target runnable
     */
    public static void cancel(Runnable r) {
        handler.removeCallbacks(r);
    }
}
