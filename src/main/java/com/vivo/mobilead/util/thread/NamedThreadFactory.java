/*
 * Creates non-daemon, normal-priority threads whose names join the given prefix, a per-factory
 * number and a per-thread number, e.g. the second factory built with prefix "io" names its threads
 * io21, io22 and so on.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by every instance, so each factory created in the process takes the next number.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String prefix) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = prefix + poolNumber.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 lets the platform choose; daemon and priority are reset because a new
        // thread inherits them from the thread that creates it.
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }

}
