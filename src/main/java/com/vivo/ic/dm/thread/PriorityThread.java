/*
 * When the shared highPriority flag is true as run starts, the thread sets its own OS priority to
 * background before running its task. If setting it throws, the message is logged and the task
 * still runs. The constructors only forward to Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class PriorityThread extends Thread {

    private static final String TAG = StringDecoderAlt.decode(new byte[]{}, 85);
    /**
     * Read when each PriorityThread starts and when each NamedHandlerThread is constructed, so
     * changing it does not affect threads already running.
     */
    public static boolean highPriority;

    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name,
                          long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String sb = StringDecoder.decode(new byte[]{}, 92) + e.getMessage();
                VLog.i(StringDecoder.decode(new byte[]{}, 224), sb);
            }
        }
        super.run();
    }
}
