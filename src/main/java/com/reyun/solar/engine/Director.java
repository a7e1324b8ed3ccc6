/*
 * Events are handled on one background HandlerThread in two queued stages. trackEvent posts a
 * track message, and the handler runs the tracker supplied by the event's type. It then posts the
 * tracker's result back to itself as a report message. That message goes to a reporter that is
 * chosen once from the global reporter type.
 */
package com.reyun.solar.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.reyun.solar.engine.reporter.ReporterWrapper;
import com.reyun.solar.engine.tracker.ITrackerFactory;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackerWrapper;
import com.reyun.solar.engine.utils.Objects;

public final class Director {

    public static final String TRACK_DIRECTOR_THREAD = "director_thread_track";

    public static final int MESSAGE_TRACK_EVENT = 0;
    public static final int MESSAGE_REPORT_EVENT = 1;

    // 事件追踪队列处理器
    public final Handler trackEventHandler;

    public Director() {
        final HandlerThread handlerThread = new HandlerThread(TRACK_DIRECTOR_THREAD);
        handlerThread.start();

        // getLooper waits until the started thread has a looper, so every handleMessage call runs
        // on the director thread and not on the caller's thread.
        trackEventHandler = new DirectorTrackEventHandler(handlerThread.getLooper());
    }

    /**
     * 追踪事件
     *
     * @param event 追踪事件
     */
    public void trackEvent(TrackEvent event) {
        if (Objects.isNotNull(event)) {
            // Null events are dropped here. Other events are queued, and this call returns before
            // any tracking happens.
            trackEventHandler.obtainMessage(MESSAGE_TRACK_EVENT, event).sendToTarget();
        }
    }

    /**
     * 内部类 事件追踪队列处理器
     */
    public static final class DirectorTrackEventHandler extends Handler {

        public final ReporterWrapper reporterWrapper;

        public DirectorTrackEventHandler(Looper looper) {
            super(looper);

            // The reporter is resolved only once, so Global must already hold a reporter type when
            // a Director is constructed.
            reporterWrapper = new ReporterWrapper(Global.getInstance().getReporterType().getReporter());
        }

        @Override
        public void handleMessage(Message msg) {

            final TrackEvent trackEvent = TrackEvent.wrapTrackEvent(msg.obj);
            if (Objects.isNull(trackEvent)) {
                return;
            }

            final ITrackerFactory trackEventType = trackEvent.getTrackEventType();
            if (Objects.isNull(trackEventType)) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_TRACK_EVENT: {
                    final TrackerWrapper trackerWrapper = new TrackerWrapper(trackEventType.getTracker());
                    final TrackEvent trackedEvent = trackerWrapper.trackEvent(trackEvent);
                    // The report is queued as a second message instead of being sent inline, so it
                    // runs behind messages already waiting. When it arrives, the tracked event
                    // passes the same wrap and type checks again.
                    Message reportEvent = obtainMessage(MESSAGE_REPORT_EVENT, trackedEvent);
                    reportEvent.sendToTarget();
                    break;
                }
                case MESSAGE_REPORT_EVENT: {
                    if (Objects.isNotNull(reporterWrapper)) {
                        reporterWrapper.reportEvent(trackEvent);
                    }
                    break;
                }
            }
        }
    }
}
