/*
 * Starts the ad SDK and keeps its state as one shared instance. init stores the caller's callback
 * and arms a 2000 ms timeout on a main-looper Handler, then calls initialize. initialize sets the
 * context and runs the core setup in the background. On the first init only, initSdkModules runs
 * the longer module setup, which loads a cached ad config or requests a fresh one. Config results
 * go through adListener, which dispatches items to helpers, starts or stops monitoring and reports
 * the init log once. init must run first, since requestAdConfig and loadAdConfig do nothing
 * without a mediaId.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.ad.model.AdResourceItem;
import com.vivo.channel.reader.ChannelReader;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VThirdSdk;
import com.vivo.mobilead.monitor.MonitorManager;
import com.vivo.mobilead.network.ConfigListener;
import com.vivo.mobilead.network.ConfigRequestTask;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.DeviceIdUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ParamParser;
import com.vivo.mobilead.util.SdkInitHelper;
import com.vivo.mobilead.util.SecondaryCacheManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.module.ModuleInitializer;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.ArrayList;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * The flags are volatile because they are written by the calling thread, background tasks and the
 * main-looper handler.
 */
public class AdManager {

    /**
     * Set once init passes its guard, so later init calls return before module setup. Reset to
     * false only when both attempts to schedule initSdkModules throw.
     */
    private volatile boolean initStarted = false;

    /**
     * Set before the background setup in initialize starts, so a second call cannot start it
     * again. Reset to false if that setup throws, which lets a later initialize retry.
     */
    private volatile boolean sdkInitialized = false;

    /**
     * 1 after a config has been dispatched. 2 when the request returned nothing or failed and no
     * cached config exists. 0 at start, and when no request was needed and no cache was found.
     */
    private int loadState = 0;

    /**
     * Stays true until checkAdClasses computes it.
     */
    private volatile boolean dependencyPresent = true;

    private Context context;
    /**
     * Collects one code-and-marker pair per dispatched item type. reportAdLog then appends the
     * success code.
     */
    private StringBuilder adLog = new StringBuilder();
    private volatile boolean adLogReported = false;
    private String mediaId;
    /**
     * Reset to 1 on every init call, so any earlier setAdType value is lost.
     */
    private int adType = 1;

    private boolean personalizedAd = true;
    private VInitCallback initCallback;
    private Handler handler;
    /**
     * Runs on the main looper. 402131 reports failure and 402132 reports success. Any other code,
     * including the 402133 timeout posted by init, reports failure with 402133.
     */
    private Handler.Callback timeoutCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A null message leaves initCallback in place, so a later message can still deliver
            // the outcome.
            if (msg == null){
                return false;
            }
            switch (msg.what) {
                case 402131:
                    if (initCallback != null) {
                        // Exceptions from the caller's callback are caught and logged, so they
                        // never reach the looper.
                        try {
                            initCallback.failed(new VivoAdError(402131, StringDecoderAlt.decode(new byte[]{}, 37)));
                        } catch (Throwable e) {
                            String error = "" + e.getMessage();
                            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 220), error);
                        }
                    }
                    break;
                case 402132:
                    if (initCallback != null) {
                        try {
                            initCallback.suceess();
                        } catch (Throwable e) {
                            String error = "" + e.getMessage();
                            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 89), error);
                        }
                    }
                    break;
                default:
                    if (initCallback != null) {
                        try {
                            initCallback.failed(new VivoAdError(402133, StringDecoder.decode(new byte[]{}, 76)));
                        } catch (Throwable e) {
                            String error = "" + e.getMessage();
                            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 177), error);
                        }
                    }
                    break;
            }
            // Clearing the callback means only the first outcome reaches the caller; later
            // messages find null and do nothing. Returning false lets the Handler's own
            // handleMessage run as well.
            initCallback = null;
            return false;
        }
    };

    private String sessionId;
    private VThirdSdk thirdSdk;
    /**
     * Receives the result of the ConfigRequestTask started by requestAdConfig or loadAdConfig.
     */
    private ConfigListener adListener = new ConfigListener() {
        @Override
        public void onConfigLoaded(AdConfig adConfig) {
            if (adConfig != null) {

                loadState = 1;
                // 有广告下发
                dispatchAdItems(adConfig);
                startAdDisplay(adConfig);
            } else {
                // Provisional value, overwritten with 1 below if a cached config is found.
                loadState = 2;
                // 下发为空，判断是否有缓存
                AdConfig config = AdConfigManager2.getInstance().getConfigOrEmpty();
                if (config != null) {
                    loadState = 1;
                    // 有广告下发
                    dispatchAdItems(config);
                    startAdDisplay(adConfig);

                }
            }
            // Called after every outcome, but only the first call in the process actually sends
            // the report.
            reportAdLog();
        }

        @Override
        public void onConfigFailed(int errorCode, String errorMsg) {
            // The failure path uses the same cache fallback but does not call startAdDisplay.
            loadState = 2;
            AdConfig config = AdConfigManager2.getInstance().getConfigOrEmpty();
            if (config != null) {
                loadState = 1;
                // 有广告下发
                dispatchAdItems(config);
            }
            reportAdLog();
        }
    };


    public Context getContext() {
        return context;
    }

    public VThirdSdk getThirdSdk() {
        // Never returns null. Until the background task in initSdkModules assigns thirdSdk, each
        // call returns a new default VThirdSdk.
        return thirdSdk == null ? new VThirdSdk() : thirdSdk;
    }

    public boolean isInitialized() {
        // Both flags are needed. Calling initialize directly sets sdkInitialized but not
        // initStarted, so this still returns false and logs.
        if (!initStarted || !sdkInitialized) {
            VOpenLog.e(StringDecoder.decode(new byte[]{}, 170), StringDecoderAlt.decode(new byte[]{}, 14));
        }
        return initStarted && sdkInitialized;
    }

    public boolean isDependencyPresent() {
        return dependencyPresent;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isPersonalizedAd() {
        return personalizedAd;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Does nothing until init has stored a mediaId. A request is sent only when
     * isNeedRequestConfig says the stored config is missing or expired, a context exists, and
     * CheckUtil does not block requests. The result arrives through adListener.
     */
    public void requestAdConfig() {
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        boolean needRequestConfig = isNeedRequestConfig();
        if (needRequestConfig && AdManager.getInstance().getContext() != null
                && !CheckUtil.isRequestBlocked(AdManager.getInstance().getContext())) {
            TaskExecutor.executeInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdRequestUtil.request(new ConfigRequestTask(mediaId, adListener));
                }
            });
        } else {
            LogUtil.debug(StringDecoderAlt.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 37));
        }
    }

    /**
     * The JVM creates INSTANCE on first access to this holder class, and class initialization
     * makes that creation thread-safe.
     */
    public static class SingletonHolder {
        private static final AdManager INSTANCE = new AdManager();

        public static AdManager get() {
            return INSTANCE;
        }
    }

    public static AdManager getInstance() {
        return SingletonHolder.get();
    }

    public void init(Application application, String mediaId) {
        init(application, mediaId, null);
    }

    /**
     * Wraps mediaId in a VAdConfig with builder defaults. A null callback means no timeout handler
     * is created.
     */
    public void init(Application application, String mediaId, VInitCallback callback) {
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .build();
        init(application, adConfig, callback);
    }

    /**
     * On a repeat call with a callback, initialize finds sdkInitialized set and posts success
     * right away. The method then returns at the initStarted check, so mediaId and the module
     * setup stay as they were.
     */
    public void init(Application application, VAdConfig adConfig, VInitCallback callback) {
        VOpenLog.setEnableLog(adConfig.isDebug());
        VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 196), StringDecoderAlt.decode(new byte[]{}, 32));
        adType = 1;

        initCallback = callback;
        if (initCallback != null) {
            // The callback runs on the main thread. If nothing answers within 2000 ms, message
            // 402133 reaches the default branch and reports a timeout failure.
            handler = new Handler(Looper.getMainLooper(), timeoutCallback);
            handler.sendEmptyMessageDelayed(402133, 2000);
        }
        // With a null application the timeout armed above still fires, so a non-null callback gets
        // a 402133 failure.
        if (application == null) {
            return;
        }
        SdkIdProvider.getInstance().registerCallbacks(application);
        //核心上下文
        initialize(application.getApplicationContext());
        if (initStarted) {
            return;
        }
        mediaId = adConfig.getMediaId();
        initStarted = true;
        // Scheduling initSdkModules is retried once. If the retry also throws, initStarted goes
        // back to false so the next init runs the whole setup again.
        try {
            initSdkModules(application, mediaId, adConfig);
        } catch (Exception e) {
            String info = StringDecoderAlt.decode(new byte[]{}, 218) + e.getMessage();
            VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 71), info);
            try {
                initSdkModules(application, mediaId, adConfig);
                VOpenLog.v(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 203));
            } catch (Exception e1) {
                initStarted = false;
                String error = StringDecoderAlt.decode(new byte[]{}, 109) + e1.getMessage();
                VOpenLog.v(StringDecoder.decode(new byte[]{}, 253), error);
            }
        }
        loadDeviceInfo(application, application.getPackageName());
    }

    private void initAdComponents(final Context context) {
        DownloadHelper.initDownloader(context);
    }

    private void loadDeviceInfo(final Context context, final String pkgName) {
        AdRequestUtil.runAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // These static fields are filled asynchronously, so readers that run before this
                // task finishes see their earlier values.
                DeviceIdUtils.primaryId = DeviceIdUtils.readPrimaryId(context, pkgName);
                DeviceIdUtils.secondaryId = DeviceIdUtils.readSecondaryId(context, pkgName);
            }
        });
    }

    /**
     * The field is always stored. It is forwarded to SdkInitHelper only when AdTypeChecker reports
     * that helper as enabled.
     */
    public void setPersonalizedAd(boolean personalizedAd) {
        this.personalizedAd = personalizedAd;
        if (AdTypeChecker.isSdkInitHelperEnabled()) {
            SdkInitHelper.setPersonalized(personalizedAd);
        }
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * If setup already ran, answers any pending init callback with success right away. A null
     * context returns without setting the flag, which leaves the timeout to report failure.
     */
    public void initialize(Context context) {
        if (sdkInitialized) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(402132);
            }
            return;
        }
        if (context == null) {
            return;
        }
        this.context = context;
        sdkInitialized = true;
        AdRequestUtil.runAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Called for its side effect of creating and caching the session id early.
                    getSessionId();
                    initAdComponents(AdManager.this.context);
                    CommonUtils.init(AdManager.this.context);
                    AdCacheDatabase.getInstance().init(AdManager.this.context);
                    if (handler != null) {
                        // Removing all messages drops the pending 402133 timeout, so the caller
                        // receives exactly one outcome.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(402132);
                    }

                } catch (Exception e) {
                    VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 28) + e.getMessage());
                    sdkInitialized = false;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(402131);
                    }
                }
            }
        });
    }

    /**
     * Builds the id once from the current millis, the process id and IdUtils.randomId(), joined by
     * two separators. Later calls return the cached value.
     */
    public String getSessionId() {
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId;
        }
        synchronized (IdUtils.class) {
            sessionId =
                    System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, 180) + android.os.Process.myPid()
                            + StringDecoder.decode(new byte[]{}, 7) + IdUtils.randomId();
        }
        return sessionId;
    }

    /**
     * Runs every step in fixed order on one asynchronous task. thirdSdk is assigned here, and
     * checkAdClasses sets dependencyPresent before loadAdConfig can dispatch any config items.
     */
    private void initSdkModules(final Application application, final String mediaId, final VAdConfig config) {
        AdRequestUtil.runAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 设置自定义控制器
                ConfigManager.getInstance().setCustomController(config.getCustomController());
                SecondaryCacheManager.getInstance().setCustomController(config.getCustomController());
                thirdSdk = config.getThirdSdk();
                ConfigManager.getInstance().loadConfig();
                SecondaryCacheManager.getInstance().init(application);
                CheckUtil.init(application);
                checkAdClasses();
                loadAdConfig(application, mediaId);
                readChannel(application);
                ResourceCache.getInstance().init(application);
                ModuleInitializer.getInstance().init(application);
                applyStoragePolicy(application);
                logPermissionStatus(application);
                releaseAdResources(application);
                ExitFloatManager.getInstance().init();
                reportAdTypes();
            }
        });
    }

    private void releaseAdResources(Context context) {
        AdResourceManager.getInstance().release();
        VOpenLog.v(StringDecoder.decode(new byte[]{}, 57), StringDecoderAlt.decode(new byte[]{}, 243));
    }

    /**
     * Unlike requestAdConfig, this falls back to the cached config itself when no request is
     * needed. The report is sent right away in that case; otherwise adListener sends it.
     */
    private void loadAdConfig(Context context, String mediaId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }

        boolean needRequestConfig = isNeedRequestConfig();
        if (needRequestConfig && !CheckUtil.isRequestBlocked(context)) {
            TaskExecutor.executeInBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field mediaId, which init assigned before scheduling
                    // initSdkModules, so it matches the parameter.
                    AdRequestUtil.request(new ConfigRequestTask(AdManager.this.mediaId, adListener));
                }
            });
        } else {
            AdConfig config = AdConfigManager2.getInstance().getConfigOrEmpty();
            if (config != null) {
                loadState = 1;
                // 有广告下发
                dispatchAdItems(config);
                startAdDisplay(config);
            } else {
                loadState = 0;
            }
            reportAdLog();
        }
    }

    /**
     * Reads the report switch, interval and delay from SpConfig, then starts MonitorManager with
     * them or stops it. Any exception is logged and swallowed.
     */
    private void startAdDisplay(AdConfig config) {
        try {
            boolean reportEnabled = SpConfig.getInstance().isReportEnabled();
            int interval = SpConfig.getInstance().getReportInterval();
            int delay = SpConfig.getInstance().getReportDelay();
            if (reportEnabled) {
                MonitorManager.getInstance().start(context, interval, delay);
            } else {
                MonitorManager.getInstance().stop();
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 220), StringDecoderAlt.decode(new byte[]{}, 76), e);
        }
    }

    /**
     * Each item whose type equals one of three StatusCodes values starts the matching helper with
     * item.extra, provided AdTypeChecker enables that helper. A marker is then appended to adLog.
     * Items of other types are skipped. An empty list changes nothing.
     */
    private void dispatchAdItems(AdConfig config) {
        if (getContext() == null) {
            return;
        }
        for (AdResourceItem adItem : config.secondaryItems) {
            if (adItem.type == StatusCodes.failure
                    .intValue()) {
                if (AdTypeChecker.isParamParserEnabled()) {
                    ParamParser.init(getContext(), adItem.extra);
                    adLog.append(StatusCodes.failure).append(StringDecoderAlt.decode(new byte[]{}, 197));
                } else {
                    VOpenLog.e(StringDecoderAlt.decode(new byte[]{}, 148), StringDecoderAlt.decode(new byte[]{}, 93));
                }
            } else if (adItem.type == StatusCodes.timeout
                    .intValue()) {
                if (AdTypeChecker.isSdkInitHelperEnabled()) {
                    SdkInitHelper.initSdk(getContext(), adItem.extra);
                    adLog.append(StatusCodes.timeout).append(StringDecoder.decode(new byte[]{}, 116));
                } else {
                    VOpenLog.e(StringDecoder.decode(new byte[]{}, 122), StringDecoderAlt.decode(new byte[]{}, 147));
                }
            } else if (adItem.type == StatusCodes.cancelled
                    .intValue()) {
                if (AdTypeChecker.isNetworkUtilEnabled()) {
                    NetworkUtil.init(getContext(), adItem.extra);
                    adLog.append(StatusCodes.cancelled).append(StringDecoder.decode(new byte[]{}, 1));
                } else {
                    VOpenLog.e(StringDecoderAlt.decode(new byte[]{}, 133), StringDecoderAlt.decode(new byte[]{}, 253));
                }
            }
        }
    }

    private void applyStoragePolicy(Context context) {
        boolean canRequestLocation = true;
        // When SpConfig is not allowed, the value starts true and becomes false if either check
        // fails. For example, an API 30 device that grants the permission but lacks all-files
        // access reports 0. When it is allowed, the flag is only cleared, so the next run reports.
        if (!SpConfig.getInstance().isAllowed()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 94)) ==
                        PackageManager.PERMISSION_DENIED) {
                    canRequestLocation = false;
                }
            }
            if (sdkInt >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    canRequestLocation = false;
                }
            }
            AdReportUtil.reportPermission(canRequestLocation ? 1 : 0);
        } else {
            SpConfig.getInstance().setAllowed(false);
        }
    }

    /**
     * Only writes log lines. It checks two permissions on API 23 and higher, and all-files access
     * on API 30 and higher.
     */
    private void logPermissionStatus(Context context) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 74)) ==
                    PackageManager.PERMISSION_DENIED) {
                VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 2), StringDecoderAlt.decode(new byte[]{}, 145));
            } else {
                VOpenLog.v(StringDecoder.decode(new byte[]{}, 184), StringDecoderAlt.decode(new byte[]{}, 144));
            }
            if (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 151)) ==
                    PackageManager.PERMISSION_DENIED) {
                VOpenLog.v(StringDecoder.decode(new byte[]{}, 76), StringDecoderAlt.decode(new byte[]{}, 188));
            } else {
                VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 64));
            }
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 238));
            } else {
                VOpenLog.v(StringDecoderAlt.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 56));
            }
        }
    }

    private void readChannel(Application application) {
        // The channel is read only when this SystemUtils device check passes. An empty result
        // leaves the stored channel unchanged.
        if (SystemUtils.isVivoPhone()) {
            String channel = ChannelReader.readChannel(application);
            if (!TextUtils.isEmpty(channel)) {
                SpConfig.getInstance().setChannel(channel);
            }
        }
    }

    /**
     * Returns true when no config string is stored or the stored time has passed. For example, a
     * stored time of 1000 with a current time of 2000 means a new request.
     */
    private boolean isNeedRequestConfig() {
        String configJson = SpConfig.getInstance().getStringValue();
        if (TextUtils.isEmpty(configJson) || SpConfig.getInstance().getTime() < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Each pair counts as present only if both of its classes load. If the first class in a pair
     * is missing, the second is not tried. Either pair is enough for dependencyPresent, and
     * reportClassMissing can be called twice.
     */
    private void checkAdClasses() {
        boolean newClassExist = true;
        boolean oldClassExist = true;
        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 71));
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 113));
        } catch (ClassNotFoundException e) {
            newClassExist = false;
            AdReportUtil.reportClassMissing();
            VOpenLog.e(StringDecoder.decode(new byte[]{}, 96), StringDecoderAlt.decode(new byte[]{}, 153));
        }

        try {
            Class.forName(StringDecoderAlt.decode(new byte[]{}, 250));
            Class.forName(StringDecoder.decode(new byte[]{}, 253));
        } catch (ClassNotFoundException e) {
            oldClassExist = false;
            AdReportUtil.reportClassMissing();
            VOpenLog.e(StringDecoderAlt.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 28));
        }

        dependencyPresent = newClassExist || oldClassExist;
    }

    /**
     * Collects 1, 2 and 3 for the types AdTypeChecker reports enabled. An empty list is still
     * reported.
     */
    private void reportAdTypes() {
        ArrayList<Integer> types = new ArrayList<>();
        if (AdTypeChecker.isFirstTypeEnabled()) {
            types.add(1);
        }
        if (AdTypeChecker.isSecondTypeEnabled()) {
            types.add(2);
        }
        if (AdTypeChecker.isThirdTypeEnabled()) {
            types.add(3);
        }
        AdReportUtil.reportAdTypes(mediaId, types);
    }

    private void reportAdLog() {
        if (adLog == null) {
            return;
        }
        // The success code is appended on every call, even after the report has gone out. Only the
        // first call sends the log, as the failure code, a marker, then the success code.
        adLog.append(StatusCodes.success);

        if (!adLogReported) {
            adLogReported = true;
            AdReportUtil.reportInitLog(mediaId, adLog.toString());
        }
    }

}
