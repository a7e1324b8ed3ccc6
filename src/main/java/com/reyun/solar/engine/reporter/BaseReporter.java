/*
 * Routes each tracked event either to a direct database write or to one background handler thread.
 * reportEvent sends record-log events, and every event when debug model is on, to ReporterHandler
 * as HANDLER_MESSAGE_REPORT messages. It writes all other events to the database on the caller's
 * thread. On the handler thread, record-log events go straight to RecordLogService. The rest are
 * stored through the debug-model insert and may start an immediate one-shot upload. Both storage
 * paths give install, start and quit events a higher level than the rest.
 */
package com.reyun.solar.engine.reporter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.db.EventInfo;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.net.api.DebugModelReportService;
import com.reyun.solar.engine.net.api.RecordLogService;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;

public abstract class BaseReporter extends Reporter {

	public static final int HANDLER_MESSAGE_REPORT = 10011;

	/**
	 * Bound to the looper of the thread started in the constructor, so queued events are handled
	 * one at a time, in arrival order, off the caller's thread.
	 */
	public final Handler handler;

	public static final class ReporterHandler extends Handler {
		public ReporterHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_MESSAGE_REPORT) {
				TrackEvent trackEvent = (TrackEvent) msg.obj;
				if (Objects.isNull(trackEvent)) {
					return;
				}

				// Record-log events skip the database and go directly to RecordLogService.
				if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD && trackEvent.getCustomEventName().equals("sesdk_recordLog")) {
					RecordLogService.getInstance().reportEvent(trackEvent);
				} else {
					// Any failure while building or storing the row is caught and ignored here
					// without logging, unlike the direct path in reportEvent, which logs it.
					try {
						// install, start and quit events are stored as type 100, all others as 101
						int eventType = EventInfo.LEVEL_NORMAL;
						if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL || trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START || trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT) {
							eventType = EventInfo.LEVEL_MAX;
						}
						EventInfo eventInfo = new EventInfo(
								trackEvent.getTrackEventData().toString(),
								trackEvent.getUuid(),
								EventInfo.WAITTING_REPORT,
								System.currentTimeMillis(),
								trackEvent.getTrackTime(),
								trackEvent.getTrackEventType().getTrackEventName(),
								eventType);
						// Debug-model events use insertDebugModelEvent rather than the insert used
						// by reportEvent.
						SeDbManager.getInstance().insertDebugModelEvent(eventInfo);

						// The flag defaults to false, so the upload only starts once that
						// preference is true; the service is switched out of cycling before it
						// reports.
						boolean isSendDebugModelInstall = SharedPreferencesManager.getInstance().getBoolean("is_send_debug_model_install_event", false);
						if (isSendDebugModelInstall) {
							DebugModelReportService.getInstance().setCycle(false);
							DebugModelReportService.getInstance().reportDebugModelEvent();
						}
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	public BaseReporter() {
		HandlerThread handlerThread = new HandlerThread("reporter_handler_thread");
		// The thread must be started before getLooper is called, because getLooper waits for the
		// started thread to prepare its looper.
		handlerThread.start();
		handler = new ReporterHandler(handlerThread.getLooper());
	}

    /**
     * The route depends only on the event's type and custom name and on the config's debug-model
     * flag.
     */
    @Override
	public void reportEvent(final TrackEvent trackEvent) {
		Global.getInstance().getLogger().logDebug("SolarEngineSDK.Reporter", "report " + trackEvent.toString());
		TrackEventType type = trackEvent.getTrackEventType();
		Message msg = Message.obtain();
		// Record-log events always take the handler path, whether or not debug model is on.
		if (type == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD && trackEvent.getCustomEventName().equals("sesdk_recordLog")) {
			obtinMsg(trackEvent, msg);
		} else {
			if (Global.getInstance().getConfig().isDebugModel()) {
				obtinMsg(trackEvent, msg);
			} else {
				// Outside debug model the row is inserted synchronously on the calling thread, and
				// errors are logged rather than ignored.
				try {
					// install, start and quit events are stored as type 100, all others as 101
					int eventType = EventInfo.LEVEL_NORMAL;
					if (trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL || trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START || trackEvent.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT) {
						eventType = EventInfo.LEVEL_MAX;
					}
					EventInfo eventInfo = new EventInfo(
							trackEvent.getTrackEventData().toString(),
							trackEvent.getUuid(),
							EventInfo.WAITTING_REPORT,
							System.currentTimeMillis(),
							trackEvent.getTrackTime(),
							trackEvent.getTrackEventType().getTrackEventName(),
							eventType);
					SeDbManager.getInstance().insert(eventInfo);
				} catch (Exception e) {
					Global.getInstance().getLogger().logError(e);
				}
			}
		}
	}

	/**
	 * Tags the pooled message with HANDLER_MESSAGE_REPORT and the event, then queues it for
	 * ReporterHandler.
	 */
	private void obtinMsg(TrackEvent trackEvent, Message msg) {
			msg.what = HANDLER_MESSAGE_REPORT;
			msg.obj = trackEvent;
			handler.sendMessage(msg);
	}
}
