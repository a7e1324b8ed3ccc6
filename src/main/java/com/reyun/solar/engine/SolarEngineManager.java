/*
 * Exposes the SDK's public API as one process-wide singleton that checks each call and passes it
 * on to helper objects. Most methods first hand the volatile isInitParamInvalid flag to a
 * CheckUtil gate and return early, or return null, when that gate fails; they then log and
 * delegate to Global, AutoTrackManager, the property manager or other utilities. The
 * event-tracking overloads, apart from trackFirstEvent, wrap their arguments in a TrackEvent and
 * send it into track(TrackEvent). That method applies its own gate, runs an extra hook for
 * "_appImp" events and gives the event to Global's director. initialize passes setup to Global
 * once per process, guarded by the initialized flag.
 */
package com.reyun.solar.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.reyun.solar.engine.autotrack.AutoTrackManager;
import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.infos.SEAdClickEventModel;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEAppAdButtonClickModel;
import com.reyun.solar.engine.infos.SEAppAdShowEndModel;
import com.reyun.solar.engine.infos.SEAppAdShowStartModel;
import com.reyun.solar.engine.infos.SEAppClickModel;
import com.reyun.solar.engine.infos.SEAppCostCoinsModel;
import com.reyun.solar.engine.infos.SEAppEndPlayModel;
import com.reyun.solar.engine.infos.SEAppGameInitInfoModel;
import com.reyun.solar.engine.infos.SEAppGetCoinsModel;
import com.reyun.solar.engine.infos.SEAppReEngagementModel;
import com.reyun.solar.engine.infos.SEAppStartPlayModel;
import com.reyun.solar.engine.infos.SEAppUpdateLevelModel;
import com.reyun.solar.engine.infos.SEAttrEventModel;
import com.reyun.solar.engine.infos.SEBaseFirstEventModel;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.reyun.solar.engine.infos.SEViewScreenModel;
import com.reyun.solar.engine.net.api.ReportService;
import com.reyun.solar.engine.tracker.SEUserDeleteType;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.CheckUtil;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.TimerEventUtil;
import com.reyun.solar.engine.utils.store.AttributionUtil;
import com.reyun.solar.engine.utils.store.NativeInteractiveH5Util;
import com.reyun.solar.engine.utils.store.PresetPropertiesUtil;
import com.reyun.solar.engine.utils.store.ReportUtil;
import com.reyun.solar.engine.utils.store.Util;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Final with a private constructor, so the only instance is the one built by ClassHolder. Its own
 * state is the two public flags below; everything else is reached through Global and the other
 * singletons it calls.
 */
public final class SolarEngineManager {

    public static final String TAG = "SolarEngineSDK.SolarEngine";
    /**
     * Moved from false to true by the first initialize call through compareAndSet. Later
     * initialize calls find it true and only log an error. It is public, so other code can read
     * it.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Volatile, so a value written on one thread is visible to callers on other threads. It is not
     * tested directly here; each gate passes it into CheckUtil, which decides whether the call
     * goes ahead.
     */
    public volatile boolean isInitParamInvalid = false;

    // 私有化构造函数
    private SolarEngineManager() {
        // do nothing
    }

    // 获取实例
    public static SolarEngineManager getInstance() {
        // The JVM initializes the nested holder class on its first use here. The instance is
        // therefore built lazily, and the language guarantees it is created only once, even when
        // several threads call this first at the same time.
        return SolarEngineManager.ClassHolder.SOLAR_ENGINE_MANAGER;
    }

    // 持有者模式
    public static final class ClassHolder {
        /**
         * Created once when ClassHolder is loaded. The field is public, so the same instance can
         * also be reached without going through getInstance.
         */
        public static final SolarEngineManager SOLAR_ENGINE_MANAGER = new SolarEngineManager();
    }

    public void appDeeplinkOpenURI(Uri uri) {
        // Needs both the init gate and a non-null uri; a null uri is dropped silently, with
        // nothing logged, before DeepLinkManager parses and reports the link.
        if (CheckUtil.isInitParamInvalid(isInitParamInvalid) && Objects.isNotNull(uri)) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,appDeeplinkOpenURI:uri =" + uri);
            DeepLinkManager.getInstance().analysisUriAndReport(uri);
        }
    }

    public void clearSuperProperties(@NonNull Context context) {
        // Uses only the Context check, not the init gate, so stored super properties can be
        // cleared whatever the isInitParamInvalid state is.
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,clearSuperProperties!");
        Global.getInstance().getPropertyManager(context).clearSuperProperties();
    }

    /**
     * Returns a timer-type TrackEvent that has not been sent yet, or null when the gate fails.
     * Callers hand it to trackTimerEvent, which forwards it to track, so they must be ready for
     * the null case.
     */
    public synchronized TrackEvent createTimerEvent(@NonNull String eventName, @Nullable JSONObject customProperties) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return null;
        }
        return new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_TIMER_EVENT, eventName, null, null, customProperties);
    }

    public void disableAutoTrack() {
        // Each auto-track toggle below follows the same pattern: gate, debug log, then a single
        // call into the AutoTrackManager singleton, which holds the actual on/off state.
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,disableAutoTrack！");
        // Disables auto-tracking as a whole through AutoTrackManager. The separate page-view and
        // click switches below have their own enable and disable pairs.
        AutoTrackManager.getInstance().disableAutoTrack();
    }

    public void disableAutoTrackApViewScreen() {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,disableAutoTrackApViewScreen！");
        AutoTrackManager.getInstance().disableAutoTrackApViewScreen();
    }

    public void disableAutoTrackAppClick() {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,disableAutoTrackAppClick！");
        AutoTrackManager.getInstance().disableAutoTrackAppClick();
    }

    public void enableAutoTrack() {
        // Re-enabling goes through the same gate as disabling, so while the gate fails, auto-track
        // settings can't be changed from this class in either direction.
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,enableAutoTrack！");
        AutoTrackManager.getInstance().enableAutoTrack();
    }

    public void enableAutoTrackApViewScreen() {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,enableAutoTrackApViewScreen！");
        AutoTrackManager.getInstance().enableAutoTrackApViewScreen();
    }

    public void enableAutoTrackAppClick() {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,enableAutoTrackAppClick！");
        AutoTrackManager.getInstance().enableAutoTrackAppClick();
    }

    /**
     * No gate of its own: the timer event is always built here, and track(TrackEvent) decides
     * whether it is dropped. It pairs with eventStart, which records a start for the same
     * eventName through TimerEventUtil.
     */
    public synchronized void eventFinish(@NonNull String eventName, @Nullable JSONObject customProperties) {
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,eventFinish: eventName = " + eventName + ",customProperties:" + customProperties);
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_TIMER_EVENT, eventName, null, null, customProperties));
    }

    public synchronized void eventStart(@NonNull String eventName) {
        // The empty-name check runs before the gate, so eventStart("") records nothing and logs
        // nothing, even when the SDK passes its checks.
        if (Objects.isNotEmpty(eventName) && CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,eventStart: eventName = " + eventName);
            TimerEventUtil.addEventStart(eventName);
        }
    }

    @SuppressLint("LongLogTag")
    public String getAccountID() {
        // Logs through android.util.Log instead of Global's logger. Returns null when the gate
        // fails, without reading user info at all.
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,getAccountID");
        return CheckUtil.isInitParamInvalid(isInitParamInvalid) ? Global.getInstance().getUserInfo().getAccountID() : null;
    }

    @Nullable
    public JSONObject getAttribution() {
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,getAttribution!");
        // Returns whatever AttributionUtil currently holds; the gate decides only whether it is
        // read at all.
        return CheckUtil.isInitParamInvalid(isInitParamInvalid) ? AttributionUtil.getAttribution() : null;
    }

    @Nullable
    public String getDistinctId() {
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,getDistinctId!");
        // The distinct ID comes from Global's device info, while account and visitor IDs come from
        // user info.
        return CheckUtil.isInitParamInvalid(isInitParamInvalid) ? Global.getInstance().getDeviceInfo().getDistinctId() : null;
    }

    @Nullable
    public JSONObject getPresetProperties() {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return null;
        }
        // Read only after the gate passes. The debug log below prints the object even when it is
        // null.
        JSONObject presetProperties = PresetPropertiesUtil.getPresetProperties();
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,getPresetProperties:presetProperties =" + presetProperties);
        // The ternary gives null for null and the same object otherwise, so the method returns
        // presetProperties unchanged.
        return Objects.isNull(presetProperties) ? null : presetProperties;
    }

    @SuppressLint("LongLogTag")
    public String getVisitorID() {
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,getVisitorID");
        return CheckUtil.isInitParamInvalid(isInitParamInvalid) ? Global.getInstance().getUserInfo().getVisitorID() : null;
    }

    public void ignoreAutoTrackActivities(@NonNull List<Class<?>> activitiesList) {
        // Ignore and restore calls come in pairs, for a list of activity classes, a single class,
        // a view and a view type. Each pair passes its arguments straight to AutoTrackManager,
        // which keeps the exclusion lists.
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,ignoreAutoTrackActivities！");
        AutoTrackManager.getInstance().ignoreAutoTrackActivities(activitiesList);
    }

    public void ignoreAutoTrackActivity(@NonNull Class<?> activity) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,ignoreAutoTrackActivity！");
        AutoTrackManager.getInstance().ignoreAutoTrackActivity(activity);
    }

    public void ignoreView(@NonNull View view) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,ignoreView:ignoreView =" + view);
        // Only this view instance is excluded; ignoreViewType below excludes a whole class of
        // views.
        AutoTrackManager.getInstance().ignoreView(view);
    }

    public void ignoreViewType(@NonNull Class ignoredViewType) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,ignoreViewType:ignoredViewType =" + ignoredViewType);
        AutoTrackManager.getInstance().ignoreViewType(ignoredViewType);
    }

    @SuppressLint("LongLogTag")
    public synchronized void initialize(@NonNull Context context, @NonNull String appKey, @Nullable SolarEngineConfig config) {
        // The overloads without a userID pass an empty string, not null, into the five-argument
        // form. All four are synchronized on the singleton and re-enter the same lock when they
        // delegate.
        initialize(context, appKey, "", config, null);
    }

    @SuppressLint("LongLogTag")
    public synchronized void initialize(@NonNull Context context, @NonNull String appKey, @Nullable SolarEngineConfig config, @Nullable OnInitializationCallback onInitializationCallback) {
        initialize(context, appKey, "", config, onInitializationCallback);
    }

    @SuppressLint("LongLogTag")
    public synchronized void initialize(@NonNull Context context, @NonNull String appKey, @Nullable String userID, @Nullable SolarEngineConfig config) {
        initialize(context, appKey, userID, config, null);
    }

    @SuppressLint("LongLogTag")
    public synchronized void initialize(@NonNull Context context, @NonNull String appKey, @Nullable String userID, @Nullable SolarEngineConfig config, @Nullable OnInitializationCallback onInitializationCallback) {
        // Logs the appKey and userID before the repeat-call check, so a rejected second call still
        // shows its arguments in logcat.
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,initialize: appKey = " + appKey + ",userId = " + userID);
        // compareAndSet makes the check and the update one atomic step, so only the first caller
        // reaches Global.initialize.
        if (initialized.compareAndSet(false, true)) {
            // A null config is replaced by one built from a fresh Builder with no options set, so
            // Global is not handed null from this path.
            SolarEngineConfig solarEngineConfig = Objects.isNull(config) ? new SolarEngineConfig.Builder().build() : config;
            Global.getInstance().initialize(context, appKey, userID, solarEngineConfig, onInitializationCallback);
        } else {
            // A repeat call does not re-run setup. Its appKey, userID, config and callback are all
            // discarded, and the first call's values stay in effect.
            Log.e(TAG, "Please do not call init repeatedly");
        }
    }

    @SuppressLint("LongLogTag")
    public void login(@NonNull String accountID) {
        // No gate and no validation: the account ID is stored in Global's user info whatever the
        // isInitParamInvalid state is.
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,login: accountID = " + accountID);
        Global.getInstance().getUserInfo().setAccountId(accountID);
    }

    @SuppressLint("LongLogTag")
    public void logout() {
        // Unlike login, logout is gated, so the account ID is not cleared when the check fails.
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,logout");
        Global.getInstance().getUserInfo().clearAccountID();
    }

    @SuppressLint("LongLogTag")
    public synchronized void preInit(@NonNull Context context, @NonNull String appKey) {
        // Not guarded by the initialized flag or the init gate. A new PreInitManager is built and
        // run on every call.
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,preInit: appkey = " + appKey);
        new PreInitManager(context, appKey).doPreInit();
    }

    public void reportEventImmediately() {
        // Needs both the init gate and ReportUtil.isEventReportReady; if either fails, nothing is
        // sent and nothing is logged.
        if (CheckUtil.isInitParamInvalid(isInitParamInvalid) && ReportUtil.isEventReportReady()) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,reportEventImmediately!");
            ReportService.getInstance().reportEventImmediately();
        }
    }

    public void restoreAutoTrackActivities(@NonNull List<Class<?>> activitiesList) {
        // Restoring an activity list undoes ignoreAutoTrackActivities through AutoTrackManager;
        // the gate applies in the same way.
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,restoreAutoTrackActivities！");
        AutoTrackManager.getInstance().restoreAutoTrackActivities(activitiesList);
    }

    public void restoreAutoTrackActivity(@NonNull Class<?> activity) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,restoreAutoTrackActivity！");
        AutoTrackManager.getInstance().restoreAutoTrackActivity(activity);
    }

    public void restoreView(@NonNull View view) {
        // Reverses ignoreView for this view instance only; ignored view types stay as they are.
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,restoreView:restoreView =" + view);
        AutoTrackManager.getInstance().restoreView(view);
    }

    public void restoreViewType(@NonNull Class restoredViewType) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,restoreViewType:restoreViewType =" + restoredViewType);
        AutoTrackManager.getInstance().restoreViewType(restoredViewType);
    }

    public void setChannel(@NonNull String channel) {
        // CheckUtil.isCanSetChannel alone decides whether the channel is valid. A rejected value
        // is dropped without any log here.
        if (CheckUtil.isCanSetChannel(channel)) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setChannel: channel = " + channel);
            Global.getInstance().getUserInfo().setChannel(channel);
        }
    }

    public void setDeepLinkCallback(DeepLinkCallBack backcall) {
        // A null callback is ignored instead of stored, so this method can't clear a callback that
        // was set earlier.
        if (Objects.isNotNull(backcall)) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setDeepLinkCallback!");
            Global.getInstance().setDeepLinkCallBack(backcall);
        }
    }

    public void setDelayDeepLinkCallback(DelayDeepLinkCallback delayDeepLinkCallback) {
        // Same null rule as setDeepLinkCallback, stored through a separate setter on Global.
        if (Objects.isNotNull(delayDeepLinkCallback)) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setDelayDeepLinkCallback!");
            Global.getInstance().setDelayDeeplinkDeepLinkCallback(delayDeepLinkCallback);
        }
    }

    public void setGDPRArea(boolean isGDPRArea) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setGDPRArea: isGDPRArea = " + isGDPRArea);
        // Written into Global's config object, so it changes only what reads that config after
        // this call.
        Global.getInstance().getConfig().setGDPRArea(isGDPRArea);
    }

    public void setGaid(@NonNull String gaid) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setGaid: gaid = " + gaid);
        // The gaid string is stored as given; this method does no format check.
        Global.getInstance().getUserInfo().setGaid(gaid);
    }

    /**
     * Chosen at compile time when the argument's static type is WebView.
     */
    public void setJsBridge(WebView webView) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setJsBridge:webView = " + webView);
        NativeInteractiveH5Util.setNativeJsBridge(webView);
    }

    /**
     * Chosen for any other reference type; the object is handed to
     * NativeInteractiveH5Util.setX5JsBridge unchanged.
     */
    public void setJsBridge(Object x5WebViewCallbackClient) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setJsBridge:x5WebView = " + x5WebViewCallbackClient);
        NativeInteractiveH5Util.setX5JsBridge(x5WebViewCallbackClient);
    }

    /**
     * No gate: preset event properties go to PresetEventManager whatever the init check returns.
     * Null customProperties are passed through unchanged.
     */
    public synchronized void setPresetEventProperties(@NonNull PresetEventType presetEventType, @Nullable JSONObject customProperties) {
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setPresetEventProperties: presetEventType = " + presetEventType + ",customProperties:" + customProperties);
        PresetEventManager.getInstance().setPresetEventProperties(presetEventType, customProperties);
    }

    public void setSeSdkSource(SeSdkSource seSdkSource) {
        // A null source is ignored, so an earlier value stays in Global.
        if (Objects.isNotNull(seSdkSource)) {
            Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSeSdkSource:seSdkSource =" + seSdkSource);
            Global.getInstance().setSeSdkSource(seSdkSource);
        }
    }

    /**
     * The super-property overloads differ only in value type and share one order: Context check,
     * debug log, then key check. An illegal key therefore still shows up in the log but is not
     * stored.
     */
    public void setSuperProperties(@NonNull Context context, @NonNull String name, double superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    /**
     * A float argument selects this overload instead of the double one above, so the float reaches
     * the property manager with its own type.
     */
    public void setSuperProperties(@NonNull Context context, @NonNull String name, float superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    public void setSuperProperties(@NonNull Context context, @NonNull String name, int superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    /**
     * A long argument picks this overload; an int literal goes to the int form above.
     */
    public void setSuperProperties(@NonNull Context context, @NonNull String name, long superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    public void setSuperProperties(@NonNull Context context, @NonNull String name, @NonNull String superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    /**
     * The JSONArray reference itself is handed to the property manager after the key check.
     */
    public void setSuperProperties(@NonNull Context context, @NonNull String name, @NonNull JSONArray superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    public void setSuperProperties(@NonNull Context context, @NonNull String name, @NonNull JSONObject superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    /**
     * Boolean values follow the same Context-then-key checks as the numeric overloads.
     */
    public void setSuperProperties(@NonNull Context context, @NonNull String name, boolean superProperty) {
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setSuperProperties: key = " + name + ",value:" + superProperty);
        if (CheckUtil.isLegalkey(name)) {
            Global.getInstance().getPropertyManager(context).setSuperProperties(name, superProperty);
        }
    }

    /**
     * Gives the view an explicit ID in AutoTrackManager, which auto-tracked clicks can then use.
     */
    public void setViewId(@NonNull View view, @NonNull String viewID) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setViewId:view =" + view + ",viewId = " + viewID);
        AutoTrackManager.getInstance().setViewId(view, viewID);
    }

    /**
     * customProperties may be null and are passed on unchanged.
     */
    public void setViewProperties(@NonNull View view, @Nullable JSONObject customProperties) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,setViewProperties:view =" + view + ",customProperties:" + customProperties);
        AutoTrackManager.getInstance().setViewProperties(view, customProperties);
    }

    @SuppressLint("LongLogTag")
    public void setVisitorID(@NonNull String visitorID) {
        // Like login, no gate: the visitor ID is stored even when other setters would return
        // early.
        Log.d(TAG, "SolarEngineSDK Version:1.2.9.6,setVisitorID: visitorID = " + visitorID);
        Global.getInstance().getUserInfo().setVisitorID(visitorID);
    }

    public synchronized void track(SECustomEventModel seCustomEventModel) {
        // CheckUtil.isValidEventModel decides validity, including the null case. toString on the
        // model is called only after that check passes.
        if (!CheckUtil.isValidEventModel(seCustomEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,track: seCustomEventModel = " + seCustomEventModel.toString());
        // The model's preEventData goes into the fourth TrackEvent slot and its custom properties
        // into the fifth. This is the same placement as track(eventName, customProperties,
        // preEventData) below, even though that method lists its parameters the other way round.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT, seCustomEventModel.getCustomEventName(), null, seCustomEventModel.getPreEventData(), seCustomEventModel.getCustomProperties()));
    }

    /**
     * Every overload in this class that builds a TrackEvent ends here. isCanTrackEvent is a
     * separate gate, so wrappers that already passed the isInitParamInvalid check are checked
     * again.
     */
    public synchronized void track(TrackEvent trackEvent) {
        if (!CheckUtil.isCanTrackEvent(isInitParamInvalid)) {
            return;
        }
        // The null check protects only the type-name lookup; a null trackEvent still reaches the
        // director. For an event whose type name is "_appImp", Util.sendAppImpCreate runs before
        // the director gets the event.
        if (Objects.isNotNull(trackEvent) && trackEvent.getTrackEventType().getTrackEventName().equals("_appImp")) {
            Util.sendAppImpCreate(trackEvent);
        }
        Global.getInstance().getDirector().trackEvent(trackEvent);
    }

    public synchronized void track(@NonNull String orderID, double payAmount, @NonNull String currencyType, String payMethod, String productID, String productName, int productNum, int paymentStatus, String reason, JSONObject customProperties) {
        // Preset-type overloads leave the event name empty and let the TrackEventType identify the
        // event. The purchase fields are packed into preset data by
        // Objects.createApplicationPurchase.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE, "", null, Objects.createApplicationPurchase(orderID, payAmount, currencyType, payMethod, productID, productName, productNum, paymentStatus, reason), customProperties));
    }

    public synchronized void track(@NonNull String orderID, double amount, @NonNull String currencyType, @NonNull String paymentType, @NonNull String paymentStatus, @Nullable JSONObject customProperties) {
        // Six parameters with two Strings before the properties separate this order overload from
        // the other String-first track overloads by arity.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_ORDER, "", null, Objects.createApplicationOrder(orderID, amount, currencyType, paymentType, paymentStatus), customProperties));
    }

    public synchronized void track(@NonNull String adPlatform, @NonNull String mediationPlatform, int adType, @NonNull String adNetworkAppID, @NonNull String adNetworkADID, double ecpm, @NonNull String currencyType, boolean fillAd, @Nullable JSONObject customProperties) {
        // The ad impression overload takes nine arguments; the ad click overload below takes five
        // with the same first three types, so argument count picks between them.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION, "", null, Objects.createApplicationImpression(adPlatform, mediationPlatform, adType, adNetworkAppID, adNetworkADID, ecpm, currencyType, fillAd), customProperties));
    }

    public synchronized void track(@NonNull String adPlatform, @NonNull String mediationPlatform, int adType, @NonNull String adNetworkADID, @Nullable JSONObject customProperties) {
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_AD_CLICK, "", null, Objects.createApplicationAdClick(adPlatform, mediationPlatform, adType, adNetworkADID), customProperties));
    }

    public synchronized void track(@NonNull String adNetwork, @NonNull String subChannel, @NonNull String adAccountId, @NonNull String adAccountName, @NonNull String adCampaignId, @NonNull String adCampaignName, @NonNull String adGroupId, @NonNull String adGroupName, @NonNull String adCreativeId, @NonNull String adCreativeName, @NonNull String attributionPlatform, @Nullable JSONObject customProperties) {
        // The twelve-argument form for attribution events passes adGroupId and adGroupName where
        // the model-based trackAttr uses offer fields.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_ATTR, "", null, Objects.createApplicationAttr(adNetwork, subChannel, adAccountId, adAccountName, adCampaignId, adCampaignName, adGroupId, adGroupName, adCreativeId, adCreativeName, attributionPlatform), customProperties));
    }

    public synchronized void track(@NonNull String eventName, @Nullable JSONObject customProperties) {
        // A plain custom event with no preset data; the name is checked only further down.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT, eventName, null, null, customProperties));
    }

    public synchronized void track(@NonNull String eventName, @Nullable JSONObject customProperties, @Nullable JSONObject preEventData) {
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT, eventName, null, preEventData, customProperties));
    }

    public synchronized void trackABtestShunt(String exptId, String groupId, int experiment) {
        // No gate or model check here. The three AB-test values become preset data and custom
        // properties are always null.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_ABTESTING_SHUNT, "", null, Objects.createApplicationABtestShunt(exptId, groupId, experiment), null));
    }

    public synchronized void trackAdClick(SEAdClickEventModel seAdClickEventModel) {
        if (!CheckUtil.isValidEventModel(seAdClickEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAdClick: seAdClickEventModel = " + seAdClickEventModel.toString());
        // Maps the model's fields into the same createApplicationAdClick call used by the
        // five-argument raw overload.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_AD_CLICK, "", null, Objects.createApplicationAdClick(seAdClickEventModel.getAdPlatform(), seAdClickEventModel.getMediationPlatform(), seAdClickEventModel.getAdType(), seAdClickEventModel.getAdNetworkADID()), seAdClickEventModel.getCustomProperties()));
    }

    @SuppressLint("LongLogTag")
    public synchronized void trackAdImpression(SEAdImpEventModel seAdImpEventModel) {
        if (!CheckUtil.isValidEventModel(seAdImpEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAdImpression: seAdImpEventModel = " + seAdImpEventModel.toString());
        // isRenderSuccess fills the slot that the raw impression overload fills with fillAd.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION, "", null, Objects.createApplicationImpression(seAdImpEventModel.getAdNetworkPlatform(), seAdImpEventModel.getMediationPlatform(), seAdImpEventModel.getAdType(), seAdImpEventModel.getAdNetworkAppID(), seAdImpEventModel.getAdNetworkADID(), seAdImpEventModel.getEcpm(), seAdImpEventModel.getCurrencyType(), seAdImpEventModel.isRenderSuccess()), seAdImpEventModel.getCustomProperties()));
    }

    /**
     * Not synchronized itself, but the track call takes the singleton lock. The model's
     * getProperties goes into the third TrackEvent slot, unlike the older model methods, which
     * build preset data through Objects.
     */
    public void trackAppAdButtonClick(SEAppAdButtonClickModel appAdButtonClickModel) {
        if (!CheckUtil.isValidEventModel(appAdButtonClickModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppAdButtonClick: appAdButtonClickModel = " + appAdButtonClickModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_AD_BUTTON_CLICK, "", appAdButtonClickModel.getProperties(), null, appAdButtonClickModel.getCustomProperties()));
    }

    public void trackAppAdShowEnd(SEAppAdShowEndModel appAdShowEndModel) {
        if (!CheckUtil.isValidEventModel(appAdShowEndModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppAdShowEnd: appAdShowEndModel = " + appAdShowEndModel.toString());
        // Same shape as trackAppAdButtonClick, differing only in event type and model class.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_AD_SHOW_END, "", appAdShowEndModel.getProperties(), null, appAdShowEndModel.getCustomProperties()));
    }

    public void trackAppAdShowStart(SEAppAdShowStartModel appAdShowStartModel) {
        if (!CheckUtil.isValidEventModel(appAdShowStartModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppAdShowStart: appAdShowStartModel = " + appAdShowStartModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_AD_SHOW_START, "", appAdShowStartModel.getProperties(), null, appAdShowStartModel.getCustomProperties()));
    }

    public synchronized void trackAppClick(@Nullable View view, @Nullable JSONObject customProperties) {
        // Passes an extra sixth constructor argument, 1, as all four click and view-screen
        // builders do; the other builders use the five- or three-argument constructors. A null
        // view is passed on to Objects.createApplicationApplicationClick unchanged.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_CLICK, "", null, Objects.createApplicationApplicationClick(view), customProperties, 1));
    }

    public synchronized void trackAppClick(SEAppClickModel seAppClickModel) {
        if (!CheckUtil.isValidEventModel(seAppClickModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppClick: seAppClickModel = " + seAppClickModel.toString());
        // The model form needs isValidEventModel to pass first; the raw form above skips that
        // check.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_CLICK, "", null, Objects.createApplicationApplicationClick(seAppClickModel.getView()), seAppClickModel.getCustomProperties(), 1));
    }

    public void trackAppCostCoins(SEAppCostCoinsModel appCostCoinsModel) {
        if (!CheckUtil.isValidEventModel(appCostCoinsModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppCostCoins: appCostCoinsModel = " + appCostCoinsModel.toString());
        // Coin, play and level events below all use the getProperties-in-third-slot pattern with
        // no preset data.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_COST_COINS, "", appCostCoinsModel.getProperties(), null, appCostCoinsModel.getCustomProperties()));
    }

    public void trackAppEndPlay(SEAppEndPlayModel appEndPlayModel) {
        if (!CheckUtil.isValidEventModel(appEndPlayModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppEndPlay: appEndPlayModel = " + appEndPlayModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_END_PLAY, "", appEndPlayModel.getProperties(), null, appEndPlayModel.getCustomProperties()));
    }

    public void trackAppGameInitInfo(SEAppGameInitInfoModel appGameInitInfoModel) {
        if (!CheckUtil.isValidEventModel(appGameInitInfoModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppGameInitInfo: appGameInitInfoModel = " + appGameInitInfoModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_GAME_INIT_INFO, "", appGameInitInfoModel.getProperties(), null, appGameInitInfoModel.getCustomProperties()));
    }

    public void trackAppGetCoins(SEAppGetCoinsModel appGetCoinsModel) {
        if (!CheckUtil.isValidEventModel(appGetCoinsModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppGetCoins: appGetCoinsModel = " + appGetCoinsModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_GET_COINS, "", appGetCoinsModel.getProperties(), null, appGetCoinsModel.getCustomProperties()));
    }

    public synchronized void trackAppLogin(SELoginEventModel seLoginEventModel) {
        if (!CheckUtil.isValidEventModel(seLoginEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppLogin: seLoginEventModel = " + seLoginEventModel.toString());
        // The login type and status from the model become preset data; the raw overload below
        // builds the same data with no validation.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN, "", null, Objects.createApplicationLogin(seLoginEventModel.getLoginType(), seLoginEventModel.getStatus()), seLoginEventModel.getCustomProperties()));
    }

    public synchronized void trackAppLogin(String loginType, String loginStatus, JSONObject custom) {
        // No model check or log here; the arguments go straight into createApplicationLogin.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN, "", null, Objects.createApplicationLogin(loginType, loginStatus), custom));
    }

    public synchronized void trackAppReEngagement(SEAppReEngagementModel seAppReEngagementModel) {
        if (!CheckUtil.isValidEventModel(seAppReEngagementModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppReEngagement: seAppReEngagementModel CustomProperties = " + seAppReEngagementModel.getCustomProperties());
        // Only the custom properties are sent; the event carries no preset data or properties of
        // its own.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT, "", null, null, seAppReEngagementModel.getCustomProperties()));
    }

    public synchronized void trackAppRegister(SERegisterEventModel seRegisterEventModel) {
        if (!CheckUtil.isValidEventModel(seRegisterEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppRegister: seRegisterEventModel = " + seRegisterEventModel.toString());
        // Same pattern as trackAppLogin, built through createApplicationRegister.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER, "", null, Objects.createApplicationRegister(seRegisterEventModel.getRegType(), seRegisterEventModel.getStatus()), seRegisterEventModel.getCustomProperties()));
    }

    public synchronized void trackAppRegister(String registerType, String registerStatus, JSONObject customProperties) {
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER, "", null, Objects.createApplicationRegister(registerType, registerStatus), customProperties));
    }

    public void trackAppStartPlay(SEAppStartPlayModel appStartPlayModel) {
        if (!CheckUtil.isValidEventModel(appStartPlayModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppStartPlay: appStartPlayModel = " + appStartPlayModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_START_PLAY, "", appStartPlayModel.getProperties(), null, appStartPlayModel.getCustomProperties()));
    }

    public void trackAppUpdateLevel(SEAppUpdateLevelModel appUpdateLevelModel) {
        if (!CheckUtil.isValidEventModel(appUpdateLevelModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAppUpdateLevel: appUpdateLevelModel = " + appUpdateLevelModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_UPDATE_LEVEL, "", appUpdateLevelModel.getProperties(), null, appUpdateLevelModel.getCustomProperties()));
    }

    public synchronized void trackAppViewScreen(@Nullable Activity activity, @Nullable JSONObject customProperties) {
        // A null activity is passed on to Objects.createApplicationAppViewScreen unchanged.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN, "", null, Objects.createApplicationAppViewScreen(activity), customProperties, 1));
    }

    public synchronized void trackAppViewScreen(SEViewScreenModel seViewScreenModel) {
        if (!CheckUtil.isValidEventModel(seViewScreenModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAttr: trackAppViewScreen = " + seViewScreenModel.toString());
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN, "", null, Objects.createApplicationAppViewScreen(seViewScreenModel.getActivity()), seViewScreenModel.getCustomProperties(), 1));
    }

    public synchronized void trackAttr(SEAttrEventModel seAttrEventModel) {
        if (!CheckUtil.isValidEventModel(seAttrEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackAttr: seAttrEventModel = " + seAttrEventModel.toString());
        // The model's ad offer ID and name go where the raw attribution overload passes adGroupId
        // and adGroupName.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APP_ATTR, "", null, Objects.createApplicationAttr(seAttrEventModel.getAdNetwork(), seAttrEventModel.getSubChannel(), seAttrEventModel.getAdAccountId(), seAttrEventModel.getAdAccountName(), seAttrEventModel.getAdCampaignId(), seAttrEventModel.getAdCampaignName(), seAttrEventModel.getAdOfferId(), seAttrEventModel.getAdOfferName(), seAttrEventModel.getAdCreativeId(), seAttrEventModel.getAdCreativeName(), seAttrEventModel.getAttributionPlatform()), seAttrEventModel.getCustomProperties()));
    }

    public synchronized void trackFirstEvent(SEBaseFirstEventModel model) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        // Skips track(TrackEvent) and its "_appImp" hook. A new FirstEventManager is created on
        // each call, so this class keeps no first-event state between calls.
        new FirstEventManager().track(model);
    }

    public synchronized void trackOrder(SEOrderEventModel seOrderEventModel) {
        if (!CheckUtil.isValidEventModel(seOrderEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackOrder: seOrderEventModel = " + seOrderEventModel.toString());
        // The order fields are packed in the same argument order as the raw six-parameter order
        // overload.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_ORDER, "", null, Objects.createApplicationOrder(seOrderEventModel.getOrderId(), seOrderEventModel.getPayAmount(), seOrderEventModel.getCurrencyType(), seOrderEventModel.getPayType(), seOrderEventModel.getStatus()), seOrderEventModel.getCustomProperties()));
    }

    public synchronized void trackPurchase(SEPurchaseEventModel sePurchaseEventModel) {
        if (!CheckUtil.isValidEventModel(sePurchaseEventModel)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,trackPurchase: sePurchaseEventModel = " + sePurchaseEventModel.toString());
        // Nine model fields are mapped one-to-one onto createApplicationPurchase, in the same
        // order as the raw purchase overload.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE, "", null, Objects.createApplicationPurchase(sePurchaseEventModel.getOrderId(), sePurchaseEventModel.getPayAmount(), sePurchaseEventModel.getCurrencyType(), sePurchaseEventModel.getPayType(), sePurchaseEventModel.getProductId(), sePurchaseEventModel.getProductName(), sePurchaseEventModel.getProductNum(), sePurchaseEventModel.getPayStatus(), sePurchaseEventModel.getFailReason()), sePurchaseEventModel.getCustomProperties()));
    }

    public synchronized void trackTimerEvent(TrackEvent trackEvent) {
        // Takes the event from createTimerEvent; a null from a failed gate there is passed on, and
        // track's own checks deal with it.
        track(trackEvent);
    }

    public void unsetSuperProperty(@NonNull Context context, @NonNull String name) {
        // Only the Context is checked. Unlike the setters, the key is not checked with isLegalkey
        // before removal.
        if (!CheckUtil.checkContext(context)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,unsetSuperProperty: key = " + name);
        Global.getInstance().getPropertyManager(context).unsetSuperProperty(name);
    }

    public synchronized void userAdd(@Nullable JSONObject properties) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,userAdd: properties = " + properties);
        // The user-property operations all send TRACK_EVENT_TYPE_USER_SET through the
        // three-argument constructor, with the operation named in the second argument, here
        // "userAdd".
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_USER_SET, "userAdd", properties));
    }

    public synchronized void userAppend(@Nullable JSONObject properties) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,userAppend: properties = " + properties);
        // Same event type as userAdd; only the operation name "userAppend" differs.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_USER_SET, "userAppend", properties));
    }

    public synchronized void userDelete(SEUserDeleteType seUserDeleteType) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,userDelete: seUserDeleteType = " + seUserDeleteType);
        // Only DELETE_BY_ACCOUNTID selects "userDeleteByAccountId". Every other value, including
        // null, becomes "userDeleteByVisitorId". No properties are sent.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_USER_SET, seUserDeleteType == SEUserDeleteType.DELETE_BY_ACCOUNTID ? "userDeleteByAccountId" : "userDeleteByVisitorId", null));
    }

    public synchronized void userInit(@Nullable JSONObject properties) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,userInit: properties = " + properties);
        // Sent with the operation name "userInit" and the given properties, which may be null.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_USER_SET, "userInit", properties));
    }

    public synchronized void userUnset(@NonNull String... keys) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,userUnset: keys = " + keys);
        // Util.alterableStringToJson turns the varargs keys into JSON before they are sent as the
        // event properties. A call with no keys passes an empty array.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_USER_SET, "userUnset", Util.alterableStringToJson(keys)));
    }

    public synchronized void userUpdate(@Nullable JSONObject properties) {
        if (!CheckUtil.isInitParamInvalid(isInitParamInvalid)) {
            return;
        }
        Global.getInstance().getLogger().logDebug(TAG, "SolarEngineSDK Version:1.2.9.6,userUpdate: properties = " + properties);
        // Same USER_SET path as the others, tagged "userUpdate"; null properties are passed
        // through.
        track(new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_USER_SET, "userUpdate", properties));
    }
}
