/*
 * SafeRunnable whose safelyRun does nothing, for callers that need a runnable with no work.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class NoopSafeRunnable extends SafeRunnable {

    @Override
    public void safelyRun() {
    }
}
