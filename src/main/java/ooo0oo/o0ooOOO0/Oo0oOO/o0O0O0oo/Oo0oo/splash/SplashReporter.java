/*
 * Turns a SplashState into log events for expose, load and load result. Each method returns
 * quietly on a null state. The preload flag is encoded as 11 when preloaded and 10 otherwise.
 */
package ooo0oo.o0ooOOO0.Oo0oOO.o0O0O0oo.Oo0oo.splash;

import adkit.mobile.ads.sdk.internal.stats.LogBackend;
import adkit.mobile.ads.sdk.internal.stats.LogEntry;

public class SplashReporter {

    public static void reportExpose(SplashState state, int value, boolean show) {
        if (state == null) {
            return;
        }
        // Buckets the timeout in steps of 500, capped at 20: a timeout of 3200 gives 6, and 12000
        // gives 24, which is capped to 20.
        int d = Math.min(state.timeout / 500, 20);
        LogEntry logEntry = state.getReport();
        LogBackend.report(1010062, logEntry, value, d, null);
        LogBackend.report(1013022, logEntry, show ? 1 : 2, d, null);
    }

    public static void reportLoadResult(SplashState state, Integer value) {
        if (state == null) {
            return;
        }

        int type = state.isPreload ? 11 : 10;
        LogEntry logEntry = LogEntry.of(state.getChecker());
        // Requires pendingResult to be non-null; an empty reference leaves the flag unset.
        Boolean flag = state.pendingResult.get();
        if (flag != null) {
            logEntry.setFlag(flag);
        }

        // A null value selects the other event id and omits the value; showInternal always passes
        // a non-null code.
        if (value == null) {
            LogBackend.report(1401002, logEntry, type);
        } else {
            LogBackend.report(1401001, logEntry, type, value, null);
        }
    }

    public static void reportLoad(SplashState state) {
        if (state == null) {
            return;
        }

        int type1 = state.isFullScreen ? 1 : 2;
        int type2 = state.isPreload ? 11 : 10;
        LogBackend.report(1401000, state.getReport(), type2, type1, null);
    }
}
