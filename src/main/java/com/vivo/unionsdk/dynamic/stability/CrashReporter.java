package com.vivo.unionsdk.dynamic.stability;

import com.vivo.unionsdk.utils.LOG;

/**
 * Takes the exceptions that the SDK catches in its own code and logs them.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable th, boolean fromSdk) {
        LOG.e(TAG, "caught, sdk=" + fromSdk, th);
    }

    public void reportCrash(Throwable th, boolean fromSdk) {
        LOG.e(TAG, "uncaught, sdk=" + fromSdk, th);
    }

    public void handleException(Throwable th, boolean fromSdk) {
        report(th, fromSdk);
    }
}
