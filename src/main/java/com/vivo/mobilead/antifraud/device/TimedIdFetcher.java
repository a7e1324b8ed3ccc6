/*
 * Runs a subclass's fetchId on a new thread and waits up to the given number of milliseconds for
 * it.
 */
package com.vivo.mobilead.antifraud.device;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class TimedIdFetcher {
    private String result = "";

    public abstract String fetchId();

    public final String getIdWithTimeout(long timeout) {
        CountDownLatch latch = new CountDownLatch(1);
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    result = fetchId();
                } catch (Throwable ignored) {
                }
                // Counting down after a throwable too releases the waiter at once instead of at
                // the timeout.
                latch.countDown();
            }
        })).start();

        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }

        // On timeout or interrupt this returns result as it stands then, empty at first, while the
        // worker keeps running.
        return result;
    }
}
