package com.vivo.unionsdk.utils;

/** A task whose failure is logged, not thrown into the thread that runs it. */
public abstract class SafetyTask implements Runnable {

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }
}
