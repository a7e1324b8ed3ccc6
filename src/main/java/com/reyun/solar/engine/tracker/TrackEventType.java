/*
 * Lists the tracked event kinds, each with the name written into stored events, a timeout value
 * and a getTracker factory. Each getTracker call builds a new tracker instance, unlike
 * ReporterType, which caches its reporter. Names are not unique: both the user-set and
 * custom-event constants use custom_event, so BaseTracker.getConfig resolves the same
 * configuration for both. Constants built with the one-argument constructor keep a timeout of 0,
 * the same as those that pass 0 explicitly.
 */
package com.reyun.solar.engine.tracker;

public enum TrackEventType implements ITrackerFactory {
	/**
	 * Its name lacks the leading underscore used by the other event names.
	 */
	TRACK_EVENT_TYPE_APPLICATION_START_SINGLE("track_event_name_application_start_single") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventApplicationStartSingle();
		}
	},
	/**
	 * Start, quit and install are the three types BaseReporter stores at the higher level.
	 */
	TRACK_EVENT_TYPE_APPLICATION_START("_appStart", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppStart();
		}
	},
	/**
	 * For quit events, TrackEvent's isTimeout constructor can set logCount to 0.
	 */
	TRACK_EVENT_TYPE_APPLICATION_QUIT("_appEnd", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppEnd();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_INSTALL("_appInstall", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppInstall();
		}
	},
	TRACK_EVENT_TYPE_APP_ATTR("_appAttr", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppAttr();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_IMPRESSION("_appImp", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppImpression();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_REGISTER("_appReg", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppRegister();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_LOGIN("_appLogin", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppLogin();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_ORDER("_appOrder", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppOrder();
		}
	},
	TRACK_EVENT_TYPE_AD_CLICK("_appClick", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppClick();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_PURCHASE("_appPur", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppPurchase();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN("_appViewScreen", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppViewScreen();
		}
	},
	TRACK_EVENT_TYPE_APPLICATION_CLICK("_applicationClick", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventApplicationClick();
		}
	},
	TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT("_appReEngagement", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppReEngagement();
		}
	},
	TRACK_EVENT_TYPE_USER_SET("custom_event", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventUserSetEvent();
		}
	},
	TRACK_EVENT_TYPE_DELETE("_delete", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventDelete();
		}
	},
	TRACK_EVENT_TYPE_TIMER_EVENT("timer_event", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventTimerEvent();
		}
	},
	TRACK_EVENT_TYPE_ABTESTING_SHUNT("_abtesting_shunt", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAbtestShunt();
		}
	},
	/**
	 * TrackEvent gives this type logCount 0 only when the custom name is sdkRCRequestCost.
	 */
	TRACK_EVENT_TYPE_CUSTOM_EVENT("custom_event", 0) {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventCustomEvent();
		}
	},
	/**
	 * TrackEventAppCrash sets this name on the event before composing its payload.
	 */
	TRACK_EVENT_TYPE_APP_CRASH("_appCrash") {
		@Override
		public BaseTracker getTracker() {
			return new TrackEventAppCrash();
		}
	},
	/**
	 * BaseReporter compares getCustomEventName with this same string to route record-log events to
	 * RecordLogService; TrackEvent gives this type logCount 0 whenever its custom name is
	 * non-empty.
	 */
	TRACK_EVENT_TYPE_SDK_RECORD("sesdk_recordLog") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventSDKRecord();
		}
	},
	TRACK_EVENT_TYPE_APP_AD_SHOW_START("_appAdShowStart") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppAdShowStart();
		}
	},
	TRACK_EVENT_TYPE_APP_AD_SHOW_END("_appAdShowEnd") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppAdShowEnd();
		}
	},
	TRACK_EVENT_TYPE_APP_UPDATE_LEVEL("_appUpdateLevel") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppUpdateLevel();
		}
	},
	TRACK_EVENT_TYPE_APP_START_PLAY("_appStartPlay") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppStartPlay();
		}
	},
	TRACK_EVENT_TYPE_APP_END_PLAY("_appEndPlay") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppEndPlay();
		}
	},
	TRACK_EVENT_TYPE_APP_GET_COINS("_appGetCoins") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppGetCoins();
		}
	},
	TRACK_EVENT_TYPE_APP_GAME_INIT_INFO("_appGameInitInfo") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppGameInitInfo();
		}
	},
	TRACK_EVENT_TYPE_APP_COST_COINS("_appCostCoins") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerEventAppCostCoins();
		}
	},
	TRACK_EVENT_TYPE_APP_AD_BUTTON_CLICK("_appAdButtonClick") {
		@Override
		public BaseTracker getTracker() {
			return new TrackerAppAdButtonClick();
		}
	};

	public final String trackEventName;

	/**
	 * Not final, so a write to it changes the value for every holder of the constant for the rest
	 * of the process.
	 */
	public int trackerEventTimeout;

	/**
	 * 全构造函数
	 */
	TrackEventType(String trackEventName, int trackerEventTimeout) {
		this.trackEventName = trackEventName;
		this.trackerEventTimeout = trackerEventTimeout;
	}

	TrackEventType(String trackEventName) {
		this.trackEventName = trackEventName;
	}

	/**
	 * Returned by BaseTracker.getTrackEventName and used there as the key for config lookup.
	 */
	public String getTrackEventName() {
		return trackEventName;
	}
	public int getTrackerEventTimeout() {
		return trackerEventTimeout;
	}
}
