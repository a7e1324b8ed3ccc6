/*
 * Runs safelyRun inside a catch of any Throwable, so a failing task ends silently instead of
 * propagating to the thread or pool that runs it.
 */
package com.vivo.mobilead.util.thread;

public abstract class SafeRunnable implements Runnable {

    public static final String TAG = null;

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable tr) {
        }
    }

    public abstract void safelyRun();
}
