/*
 * Measures how long the app stays in use, adds that time to ReportStore and sends it through
 * StatsReporter. Nothing runs until init gets a Handler from IdentityProvider, and every other
 * public method returns early while handler is null. While active, reportTask adds the elapsed
 * span to the stored total every five minutes. onBackground and the next onForeground flush that
 * total as one report, and type chooses between two sets of report keys.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.stats.IdentityProvider;
import com.vivo.unionsdk.stats.StatsReporter;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ReportTimer {
    private Handler handler;
    private Context context;
    private int type;
    private boolean foreground = true;
    /**
     * Guards startTiming and stopTiming so repeated calls neither post reportTask twice nor record
     * the same span twice.
     */
    private boolean timing = false;
    private Runnable reportTask;
    /**
     * Start of the current unrecorded span in epoch milliseconds; 0 means no span is open, which
     * makes recordDuration skip.
     */
    private long startTime = 0;

    public ReportTimer(Context context, int type) {
        this.context = context;
        this.type = type;
        // Each run closes the current span into the store, opens a new one and posts itself again,
        // e.g. startTime 1,000 and a run at 301,000 adds 300,000 ms.
        reportTask = new Runnable() {
            @Override
            public void run() {
                recordDuration();
                startTime = System.currentTimeMillis();
                scheduleReport();
            }
        };
    }

    private void scheduleReport() {
        if (handler == null) {
            return;
        }
        // 5 * 60_000 ms is 300,000 ms, five minutes between runs.
        handler.postDelayed(reportTask, 5 * 60_000L);
    }

    private void recordDuration() {
        long now = System.currentTimeMillis();
        long duration = now - startTime;
        // Requiring startTime > 0 keeps a span closed by stopTiming from being measured from the
        // epoch, and a clock moved backwards gives a non-positive duration that is dropped.
        if (duration > 0 && startTime > 0) {
            ReportStore.getInstance(context).addToTotal(duration);
        }
    }

    private void sendStoredReport() {
        // getTimestamp(0) is used as the accumulated duration; a report goes out only when it is
        // positive, then the store is reset so the same time is not sent again.
        long duration = ReportStore.getInstance(context).getTimestamp(0);
        if (duration > 0) {
            String id = ReportStore.getInstance(context).getAccount();
            if (type == 0) {
                HashMap<String, String> statsMap = new HashMap<>();
                statsMap.put(StringDecoder.decode(new byte[]{}, 4), String.valueOf(System.currentTimeMillis()));
                statsMap.put(StringDecoder.decode(new byte[]{}, 118), StringDecoderAlt.decode(new byte[]{}, 145));
                statsMap.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(duration));
                StatsReporter.reportWithCode(statsMap, context, type, context.getPackageName(), id);
            } else {
                HashMap<String, String> statsMap = new HashMap<>();
                statsMap.put(StringDecoderAlt.decode(new byte[]{}, 222), String.valueOf(System.currentTimeMillis()));
                statsMap.put(StringDecoder.decode(new byte[]{}, 187), StringDecoderAlt.decode(new byte[]{}, 193));
                statsMap.put(StringDecoderAlt.decode(new byte[]{}, 213), String.valueOf(duration));
                StatsReporter.reportWithCode(statsMap, context, type, context.getPackageName(), id);
            }
            ReportStore.getInstance(context).resetTimestamp();
            ReportStore.getInstance(context).clearSession();
        }
    }

    private void cancelScheduledReport() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(reportTask);
    }

    public void stopTiming() {
        if (handler == null) {
            return;
        }
        if (timing) {
            timing = false;
            cancelScheduledReport();
            recordDuration();
            startTime = 0;
        }
    }

    public void startTiming() {
        if (handler == null) {
            return;
        }
        if (!timing) {
            timing = true;
            startTime = System.currentTimeMillis();
            scheduleReport();
        }
    }

    /**
     * Only the first call does anything: it fetches the handler and runs onForeground, which
     * flushes any stored duration.
     */
    public void init() {
        if (handler == null) {
            handler = IdentityProvider.getInstance(context).getHandler();
            onForeground();
        }
    }

    public void onForeground() {
        if (handler == null) {
            return;
        }
        foreground = true;
        sendStoredReport();
        startTime = System.currentTimeMillis();
        if (type == 0) {
            HashMap<String, String> statsMap = new HashMap<>();
            statsMap.put(StringDecoderAlt.decode(new byte[]{}, 122), String.valueOf(System.currentTimeMillis()));
            statsMap.put(StringDecoderAlt.decode(new byte[]{}, 54), StringDecoderAlt.decode(new byte[]{}, 209));
            statsMap.put(StringDecoderAlt.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 104));
            StatsReporter.reportWithCode(statsMap, context, type, context.getPackageName(), null);
        } else {
            HashMap<String, String> statsMap = new HashMap<>();
            statsMap.put(StringDecoderAlt.decode(new byte[]{}, 95), String.valueOf(System.currentTimeMillis()));
            statsMap.put(StringDecoderAlt.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 77));
            statsMap.put(StringDecoderAlt.decode(new byte[]{}, 68), StringDecoderAlt.decode(new byte[]{}, 144));
            StatsReporter.reportWithCode(statsMap, context, type, context.getPackageName(), null);
        }
        // Scheduled without checking timing, so the periodic task runs after a foreground event
        // even if startTiming was never called.
        scheduleReport();
    }

    public void onBackground() {
        if (handler == null) {
            return;
        }
        // Cancelling first keeps the periodic task from adding to the store between the final
        // record and the flush below.
        cancelScheduledReport();
        foreground = false;
        recordDuration();
        sendStoredReport();
    }

    public boolean getForeground() {
        return foreground;
    }
}
