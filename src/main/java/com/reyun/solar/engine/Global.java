package com.reyun.solar.engine;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.reyun.solar.engine.config.ConfigCollection;
import com.reyun.solar.engine.config.CustomDomain;
import com.reyun.solar.engine.config.RemoteConfig;
import com.reyun.solar.engine.crash.SolarEngineCrashHandler;
import com.reyun.solar.engine.db.SeDbManager;
import com.reyun.solar.engine.db.SolarEngineContentProvider;
import com.reyun.solar.engine.infos.DeviceInfo;
import com.reyun.solar.engine.infos.PropertyManager;
import com.reyun.solar.engine.infos.RemoteConfigSDKRoute;
import com.reyun.solar.engine.infos.SettingInfo;
import com.reyun.solar.engine.infos.TimeInfo;
import com.reyun.solar.engine.infos.UserInfo;
import com.reyun.solar.engine.net.api.GetDelayDeepLinkService;
import com.reyun.solar.engine.reporter.ReporterType;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.DomainSameDeviceUtil;
import com.reyun.solar.engine.utils.store.OsUtil;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.SettingUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Process-wide state of the SDK (context, app key, config, settings, device and user info, the
 * director and the polling timer) and the bring-up that initialize runs.
 */
public final class Global {

    public static final String TAG = "SolarEngineSDK.Global";

    public final SolarEngineLogger logger = new SolarEngineLogger();
    public final SettingInfo settingInfo = new SettingInfo();
    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final UserInfo userInfo = new UserInfo();
    public final TimeInfo timeInfo = new TimeInfo();
    public final RemoteConfigSDKRoute remoteConfigSDKRoute = new RemoteConfigSDKRoute();

    public volatile Context context;
    public volatile String appKey;
    public volatile String userId;
    public volatile SolarEngineConfig config;
    public volatile ConfigCollection configCollection;
    public volatile OnInitializationCallback onInitializationCallback;
    public volatile String processName;
    public volatile boolean mainProcess = true;
    public volatile PropertyManager propertyManager;
    public volatile Director director;
    public volatile SolarEngineAppLifecycleCallbacks lifecycleCallbacks;
    public volatile Timer eventPollingTimer;
    public volatile TimerTask eventPollingTimerTask;
    public volatile String sessionId;
    public volatile SeSdkSource seSdkSource;
    public volatile SEJsAppInterface seJsAppInterface;
    public volatile DeepLinkCallBack deepLinkCallBack;
    public volatile DelayDeepLinkCallback delayDeeplinkDeepLinkCallback;
    public volatile boolean dbCanInsertData = true;
    public volatile boolean dbCanInsertDebugModelData = true;
    public volatile long sdkSetUpDuration;

    private Global() {
    }

    public static final class ClassHolder {
        public static final Global INSTANCE = new Global();
    }

    public static Global getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Storage and provider, settings, database, device and time info, lifecycle callbacks and
     * crash handler, director and polling timer; then it opens the init gate, makes the distinct
     * id (which reports to the callback), tracks the install once and requests settings,
     * attribution and, when enabled, the deferred deep link.
     */
    public void initialize(Context context, String appKey, String userID, SolarEngineConfig config, OnInitializationCallback callback) {
        long start = SystemClock.elapsedRealtime();
        this.onInitializationCallback = callback;
        if (Objects.isNull(context)) {
            logger.logError(TAG, "context can not be null");
            if (Objects.isNotNull(callback)) {
                callback.onInitializationCompleted(103);
            }
            return;
        }
        if (Objects.isEmpty(appKey)) {
            logger.logError(TAG, "appKey can not be empty");
            if (Objects.isNotNull(callback)) {
                callback.onInitializationCompleted(102);
            }
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = appContext;
        this.appKey = appKey;
        this.userId = userID;
        this.config = config;
        this.configCollection = new ConfigCollection(config.getConfigs());

        String packageName = appContext.getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = OsUtil.getRunningTasks(appContext);
        String name = OsUtil.getCurrentProcessName(processes, Process.myPid());
        processName = Objects.isEmpty(name) ? packageName : name;
        mainProcess = Objects.isEmpty(name) || OsUtil.isMainProcess(processes, Process.myPid(), packageName);

        // storage, and the provider that serves it to other processes
        SolarEngineContentProvider.init(packageName);
        SPUtils.init(appContext);
        SettingUtil.setSettingInfo();
        SeDbManager.getInstance().initDatabase(appContext);

        if (Objects.isEmpty(SPUtils.getString("UUID", ""))) {
            SPUtils.putString("UUID", UUID.randomUUID().toString());
        }
        timeInfo.initFirstDay(System.currentTimeMillis());
        sessionId = OsUtil.getSessionId();
        DomainSameDeviceUtil.initializeCommonDeviceInfo(appContext);
        DomainSameDeviceUtil.resetImpDataState();
        seJsAppInterface = new SEJsAppInterface();

        lifecycleCallbacks = new SolarEngineAppLifecycleCallbacks();
        // the first resumed activity starts the session with "_appStart"
        lifecycleCallbacks.lastPauseTime = 0;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        SolarEngineCrashHandler.init();

        director = new Director();
        Timer timer = new Timer("SE_EVENT_POLLING");
        eventPollingTimer = timer;
        eventPollingTimerTask = new EventPollingTimerTask(timer);

        SolarEngineManager.getInstance().isInitParamInvalid = true;
        OsUtil.createDistinctId();
        if (Objects.isEmpty(deviceInfo.getDistinctId())) {
            SolarEngineManager.getInstance().isInitParamInvalid = false;
            return;
        }

        if (!SPUtils.getBoolean("is_track_appinstall", false)) {
            SolarEngineManager.getInstance().track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL, "", null, null, null));
        }
        requestSettings();
        DataCollationManager.getInstance().checkAndGetAttribution();
        if (config.isEnableDelayDeeplink()) {
            new Thread(() -> new GetDelayDeepLinkService().requestDelayDeepLink(), "SE_DELAY_DEEPLINK").start();
        }
        sdkSetUpDuration = SystemClock.elapsedRealtime() - start;
    }

    /**
     * Settings are fetched again once the time stored after the last fetch has passed.
     */
    private void requestSettings() {
        if (System.currentTimeMillis() < SPUtils.getLong("setting_request_time", 0)) {
            return;
        }
        if (settingInfo.enableTcp == 1 && TcpRequestManager.getInstance().isSettingCanUseTcp) {
            TcpRequestManager.getInstance().sendSettingRequest();
        } else {
            HttpRequestManager.getInstance().sendSettingRequest();
        }
    }

    public SolarEngineLogger getLogger() {
        return logger;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getProcessName() {
        return Objects.isNotEmpty(processName) ? processName : (Objects.isNotNull(context) ? context.getPackageName() : "");
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public boolean isSupportMultiProcess() {
        return Objects.isNotNull(config) && config.isSupportMultiProcess();
    }

    public SolarEngineConfig getConfig() {
        return config;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public RemoteConfigSDKRoute getRemoteConfigSDKRoute() {
        return remoteConfigSDKRoute;
    }

    public synchronized PropertyManager getPropertyManager(Context context) {
        if (Objects.isNull(propertyManager)) {
            propertyManager = new PropertyManager(context);
        }
        return propertyManager;
    }

    public ConfigCollection getConfigCollection() {
        if (Objects.isNull(configCollection)) {
            configCollection = new ConfigCollection(null);
        }
        return configCollection;
    }

    public ReporterType getReporterType() {
        return Objects.isNotNull(config) && Objects.isNotNull(config.getReporterType()) ? config.getReporterType() : ReporterType.REPORTER_TYPE_DEFAULT;
    }

    public RemoteConfig getRemoteConfig() {
        return Objects.isNull(config) ? null : config.getRemoteConfig();
    }

    public CustomDomain getCustomDomain() {
        return Objects.isNull(config) ? null : config.getCustomDomain();
    }

    /**
     * A custom domain is used when the config holds one that is enabled and names a receiver
     * domain.
     */
    public boolean customdomainAvailable() {
        CustomDomain customDomain = getCustomDomain();
        return Objects.isNotNull(customDomain) && customDomain.enable && Objects.isNotEmpty(customDomain.getReceiverDomain());
    }

    public Director getDirector() {
        return director;
    }

    public long getSdkSetUpDuration() {
        return sdkSetUpDuration;
    }

    public OnInitializationCallback getOnInitializationCallback() {
        return onInitializationCallback;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SeSdkSource getSeSdkSource() {
        return seSdkSource;
    }

    public void setSeSdkSource(SeSdkSource seSdkSource) {
        this.seSdkSource = seSdkSource;
    }

    public SEJsAppInterface getSeJsAppInterface() {
        return seJsAppInterface;
    }

    public Timer getEventPollingTimer() {
        return eventPollingTimer;
    }

    public void setEventPollingTimer(Timer eventPollingTimer) {
        this.eventPollingTimer = eventPollingTimer;
    }

    public TimerTask getEventPollingTimerTask() {
        return eventPollingTimerTask;
    }

    public void setEventPollingTimerTask(TimerTask eventPollingTimerTask) {
        this.eventPollingTimerTask = eventPollingTimerTask;
    }

    public boolean isDbCanInsertData() {
        return dbCanInsertData;
    }

    public void setDbCanInsertData(boolean dbCanInsertData) {
        this.dbCanInsertData = dbCanInsertData;
    }

    public boolean isDbCanInsertDebugModelData() {
        return dbCanInsertDebugModelData;
    }

    public void setDbCanInsertDebugModelData(boolean dbCanInsertDebugModelData) {
        this.dbCanInsertDebugModelData = dbCanInsertDebugModelData;
    }

    public DelayDeepLinkCallback getDelayDeeplinkDeepLinkCallback() {
        return delayDeeplinkDeepLinkCallback;
    }

    public void setDelayDeeplinkDeepLinkCallback(DelayDeepLinkCallback callback) {
        this.delayDeeplinkDeepLinkCallback = callback;
    }

    public DeepLinkCallBack getDeepLinkCallBack() {
        return deepLinkCallBack;
    }

    public void setDeepLinkCallBack(DeepLinkCallBack deepLinkCallBack) {
        this.deepLinkCallBack = deepLinkCallBack;
    }
}
