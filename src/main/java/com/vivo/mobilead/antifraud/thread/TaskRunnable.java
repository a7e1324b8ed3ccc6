/*
 * A Runnable that carries its own dispatch settings (ThreadManager thread type, front-of-queue,
 * delay and remove-pending), so callers invoke schedule instead of posting it themselves. data is
 * a payload that subclasses may read, set through setData.
 */
package com.vivo.mobilead.antifraud.thread;

public abstract class TaskRunnable<T> implements Runnable {
    private int threadType = -1;
    private boolean async = false;
    private boolean atFront = false;
    private long delayMillis = 0L;
    /**
     * When true, pending posts of this same instance are removed from the target queue before it
     * is posted again.
     */
    private boolean removePending = false;
    public T data = null;

    public TaskRunnable(boolean asy, int type) {
        this.async = asy;
        this.threadType = type;
        this.atFront = false;
        this.delayMillis = 0L;
        this.removePending = false;
    }

    public TaskRunnable(boolean asy, int type, boolean atfront) {
        this.async = asy;
        this.threadType = type;
        this.atFront = atfront;
        this.delayMillis = 0L;
        this.removePending = false;
    }

    public TaskRunnable(boolean asy, int type, boolean atfront, long delay, boolean clearOther) {
        this.async = asy;
        this.threadType = type;
        this.atFront = atfront;
        // The delay only matters when atfront is false, because ThreadManager posts front-of-queue
        // tasks without any delay.
        this.delayMillis = delay;
        this.removePending = clearOther;
    }

    /**
     * Synchronous tasks run at once on the calling thread; async ones go to ThreadManager, which
     * drops them silently if threadType has no handler.
     */
    public final void schedule() {
        if (!this.async) {
            run();
        } else {
            ThreadManager.getInstance().postTask(this, this.threadType, this.atFront, this.delayMillis, this.removePending);
        }
    }

    public final void setData(T data2) {
        this.data = data2;
    }
}
