/*
 * Callback with code 12 that calls StatsReporter.reportNoop with the context's own package name
 * when the result flag is true.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.stats.StatsReporter;

public class TrackConfigChangedCallback extends Callback {

    public TrackConfigChangedCallback() {
        super(12);
    }

    @Override
    public void doExec(Context context, boolean result) {
        // A false result skips the report entirely.
        if (result) {
            StatsReporter.reportNoop(context, context.getPackageName());
        }
    }
}
