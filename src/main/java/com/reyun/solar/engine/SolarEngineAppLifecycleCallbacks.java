/*
 * Tracks app start, app quit and page-view events by listening to Activity lifecycle callbacks. A
 * set of started activities detects when the app goes to the background. When the last activity
 * stops without a configuration change, a CountdownTimer waits about 30 seconds, then sends a quit
 * event and resets session state. A resume once lastPauseTime is 0, or 30 s after the last pause
 * while a timer exists, sends a start event. It also starts a chain on a background Handler thread
 * that reports quit data cached by a previous run and then rewrites that cache every second. Page
 * views are built on a single-thread executor, and click tracking hooks each started activity's
 * root view through a global layout listener.
 */
package com.reyun.solar.engine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.reyun.solar.engine.autotrack.AutoTrackInfoManager;
import com.reyun.solar.engine.autotrack.AutoTrackManager;
import com.reyun.solar.engine.autotrack.SolarEngineIgnoreTrackAppViewScreenAndAppClick;
import com.reyun.solar.engine.autotrack.SolarEngineScreenAutoTrack;
import com.reyun.solar.engine.autotrack.hook.HookUtil;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.tracker.TrackerWrapper;
import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.SharedPreferencesManager;
import com.reyun.solar.engine.utils.store.AppEndUtil;
import com.reyun.solar.engine.utils.store.OsUtil;
import com.reyun.solar.engine.utils.store.SPUtils;
import com.reyun.solar.engine.utils.store.Util;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计APP生命周期回调方法，监听APP的生命周期，自动统计应用启动/退出事件及页面浏览事件
 */
public final class SolarEngineAppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "SolarEngineSDK.SolarEngineAppLifecycleCallbacks";

    /**
     * Bound to the looper of the HandlerThread made in initHandler; stays null if that setup
     * throws, which turns sendHandleMessage into a no-op.
     */
    public Handler mHandler;

    /**
     * Codes for the handler chain: START reports the previous cached quit data, CACHE_APPEND
     * builds and caches a fresh quit event, COUNT refreshes that cache once per second.
     */
    public static final int MESSAGE_CODE_START = 1001;
    public static final int MESSAGE_CODE_CACHE_APPEND = 1002;
    public static final int MESSAGE_CODE_COUNT = 1003;
    public static final long MESSAGE_COUNT_INTERVAL = 1000L;
    /**
     * Elapsed realtime of the latest pause. Starts at -1, and the countdown timer sets it to 0
     * when it sends the quit event; onActivityResumed treats 0 as the signal for a new session.
     */
    public long lastPauseTime = -1L;
    /**
     * Both flags are loaded from stored preferences in dealCodeCacheAppend (default true) and
     * passed to AppEndUtil.updateAppEndData on every count tick.
     */
    public boolean isAppEndFirstTime = true;
    public boolean isAppEndFirstDay = true;

    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed; when it drops to 0 or below,
     * a running countdown is cancelled.
     */
    public int currentActivityCount = 0;
    // 应用启动时间
    public long appStartTime = 0;
    // APP_END 事件缓存
    public TrackEvent realTrackEvent;
    // app_end 事件计时器
    public CountdownTimer countdownTimer;

    /**
     * Hash codes of activities that are started and not yet stopped; an empty set after a stop
     * means no activity is visible. Activities with equal hash codes count as one entry.
     */
    public final Set<Integer> activitySet = new HashSet<>();

    /**
     * Replaced in onActivityStarted when click auto-tracking applies, registered in
     * onActivityResumed and unregistered in onActivityStopped for the same activity.
     */
    public MyGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Runs trackAppViewScreen off the main thread.
     */
    private final ExecutorService viewScreenExecutor = Executors.newSingleThreadExecutor();

    /**
     * Applies HookUtil click delegation to the activity's root view again on every global layout
     * pass of the view tree.
     */
    public static class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final WeakReference<Activity> activityWeakReference;
        /**
         * Strong reference taken from the weak one at construction; null when the weak reference
         * is null or already cleared.
         */
        public Activity activity;
        public ViewGroup rootView;

        private MyGlobalLayoutListener(WeakReference<Activity> activityWeakReference) {
            this.activityWeakReference = activityWeakReference;
            if (Objects.isNotNull(activityWeakReference)) {
                try {
                    activity = activityWeakReference.get();
                } catch (Exception e) {
                    // ignore
                }
            }
            if (Objects.isNotNull(activity)) {
                rootView = HookUtil.getRootViewFromActivity(activity, true);
            }
        }

        /**
         * GlobalLayout 回调方法
         */
        @Override
        public void onGlobalLayout() {
            // Both must be present; otherwise the layout pass is ignored.
            if (Objects.isNotNull(rootView) && Objects.isNotNull(activity)) {
                HookUtil.delegateViewsOnClickListener(activity, rootView);
            }
        }

        /**
         * 注册 OnGlobalLayoutListener 监听
         */
        public void register() {
            if (Objects.isNotNull(activity)) {
                // 重新获取根布局
                this.rootView = HookUtil.getRootViewFromActivity(activity, true);
            }
            if (Objects.isNotNull(rootView)) {
                // 注册
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        /**
         * 移除 OnGlobalLayoutListener 监听
         */
        public void unRegister() {
            // Removes from the root view found by the last register(), which is the view the
            // listener was added to.
            if (Objects.isNotNull(rootView)) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }


    /**
     * All three message codes are handled on this one background thread, so the start, cache and
     * count steps run one after another, never at the same time.
     */
    private void initHandler() {
        // 初始化Handler
        try {
            HandlerThread handlerThread = new HandlerThread("SE_APPEND_DATA_THREAD ");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MESSAGE_CODE_START: {
                            dealCodeStart();
                            break;
                        }
                        case MESSAGE_CODE_CACHE_APPEND: {
                            dealCodeCacheAppend();
                            break;
                        }
                        case MESSAGE_CODE_COUNT: {
                            dealCodeCount();
                            break;
                        }
                    }
                }
            };
        } catch (Exception e) {
            // On failure mHandler stays null; lifecycle tracking still runs, but without the
            // quit-data cache chain.
            Global.getInstance().getLogger().logError(e);
        }
    }

    public SolarEngineAppLifecycleCallbacks() {
        initHandler();
    }

    /**
     * Sends one page-view event for the activity only if every gate passes: the init flag,
     * auto-tracking on, page-view tracking on, the activity not ignored by AutoTrackManager, and
     * its class not annotated to be ignored.
     */
    private void trackAppViewScreen(Activity activity) {

        if(Objects.isNull(activity))
            return;

        if(!SolarEngineManager.getInstance().isInitParamInvalid)
            return;

        if(!AutoTrackManager.getInstance().isEnableAutoTrack())
            return;

        if(!AutoTrackManager.getInstance().isAutoTrackAppViewScreen())
            return;

        if(AutoTrackManager.getInstance().isActivityIgnored(activity))
            return;

        if(!Objects.isNull(activity.getClass().getAnnotation(SolarEngineIgnoreTrackAppViewScreenAndAppClick.class)))
            return;

        JSONObject properties = null, eventProperties = null;
        try {
            properties = new JSONObject();

            //Title
            String lastTitle;
            // Title and canonical class name describe the current page; the title and url saved by
            // the previous call become the referrer fields.
            String currentTitle = Util.getActivityTitle(activity);
            if (!Objects.isEmpty(currentTitle)) {
                properties.put("_page_title", currentTitle);
            }

            //ScreenName
            String currentUrl = activity.getClass().getCanonicalName();
            if (!Objects.isEmpty(currentUrl)) {
                properties.put("_page_name", currentUrl);
            }

            //上一个 Title
            lastTitle = AutoTrackInfoManager.getInstance().getLastTitle();
            if (Objects.isNotEmpty(lastTitle)) {
                properties.put("_referrer_title", lastTitle);
            }
            // Saved before this event is sent, so the next page view reports this title as
            // _referrer_title; a null or empty title is saved too.
            AutoTrackInfoManager.getInstance().setLastTitle(currentTitle);

            //上一个 ScreenName
            lastTitle = AutoTrackInfoManager.getInstance().getLastUrl();
            if (Objects.isNotEmpty(lastTitle)) {
                properties.put("_referrer_name", lastTitle);
            }
            // From here lastTitle holds the url saved for the next page. It is empty unless the
            // activity implements SolarEngineScreenAutoTrack, in which case its getScreenUrl value
            // is saved. That custom url does not replace this event's _page_name.
            lastTitle = "";
            if (activity instanceof SolarEngineScreenAutoTrack) {
                SolarEngineScreenAutoTrack screenAutoTrack = (SolarEngineScreenAutoTrack) activity;
                //获取用户自定义的页面 ScreenName
                currentUrl = screenAutoTrack.getScreenUrl();
                //获取用户自定义属性
                eventProperties = screenAutoTrack.getScreenAutoTrackProperties();
                lastTitle = currentUrl;
            }
            AutoTrackInfoManager.getInstance().setLastUrl(lastTitle);

        } catch (JSONException e) {
            // A JSONException leaves properties partly filled; the event is still built and sent
            // below.
            Global.getInstance().getLogger().logError(e);
        }

        //生成并发送事件
        TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN, "", null, properties, eventProperties);
        SolarEngineManager.getInstance().track(trackEvent);
    }

    /**
     * First step of the handler chain. A positive exit_app_time means a previous run left cached
     * quit data behind, because resetHandleMessage removes both keys. Both keys are removed before
     * the cached string is reported, so it is handed on once. CACHE_APPEND is queued next.
     */
    private void dealCodeStart() {
        try {
            long savedTimeStamp = SharedPreferencesManager.getInstance().getLong("exit_app_time", 0);
            if (savedTimeStamp > 0) {
                SharedPreferencesManager.getInstance().remove("exit_app_time");
                String appEndData = SharedPreferencesManager.getInstance().getString("se_appEnd_data", "");
                SharedPreferencesManager.getInstance().remove("se_appEnd_data");
                if (Objects.isNotEmpty(appEndData)) {
                    AppEndUtil.getCacheAppEndDataAndReport(appEndData);
                }
            }
            sendHandleMessage(MESSAGE_CODE_CACHE_APPEND, 0);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * Assigns a fresh session id from OsUtil before tracking the start event.
     */
    private void startAppStartEvent() {
        Global.getInstance().setSessionId(OsUtil.getSessionId());
        TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START, "", null, null, null);
        //生成并发送事件
        SolarEngineManager.getInstance().track(trackEvent);
    }

    /**
     * Builds a quit event through a TrackerWrapper created with a true flag, keeps the result in
     * realTrackEvent and caches its string form under se_appEnd_data. The COUNT loop starts only
     * when that result is non-null and its text is non-empty.
     */
    private void dealCodeCacheAppend() {
        isAppEndFirstTime = SPUtils.getBoolean(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT.getTrackEventName(), true);
        isAppEndFirstDay = SPUtils.getBoolean("is_frist_day", true);
        TrackEvent appEndEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT, "", null, null, null, true);
        TrackerWrapper trackerWrapper = new TrackerWrapper(appEndEvent.getTrackEventType().getTracker(), true);
        realTrackEvent = trackerWrapper.trackEvent(appEndEvent);
        if (Objects.isNotNull(realTrackEvent) && Objects.isNotEmpty(realTrackEvent.toString())) {
            SharedPreferencesManager.getInstance().putString("se_appEnd_data", realTrackEvent.toString());
            sendHandleMessage(MESSAGE_CODE_COUNT, 0);
        }
    }

    private void dealCodeCount() {
        // Each tick stamps exit_app_time and lets AppEndUtil refresh the cached quit data from
        // appStartTime, then schedules itself 1000 ms later. The loop ends only when
        // resetHandleMessage removes pending COUNT messages.
        SharedPreferencesManager.getInstance().putLong("exit_app_time", SystemClock.elapsedRealtime());
        AppEndUtil.updateAppEndData(appStartTime, realTrackEvent, isAppEndFirstTime, isAppEndFirstDay);
        sendHandleMessage(MESSAGE_CODE_COUNT, 1000);
    }

    /**
     * A delay of 0 or less posts at once; without a handler the message is dropped.
     */
    private void sendHandleMessage(int msgWhat, long delayTime) {
        if (Objects.isNull(mHandler)) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = msgWhat;
        if (delayTime > 0) {
            mHandler.sendMessageDelayed(message, delayTime);
        } else {
            mHandler.sendMessage(message);
        }
    }

    /**
     * Entry to the chain START, then CACHE_APPEND, then a repeating COUNT.
     */
    public void startHandle() {
        sendHandleMessage(MESSAGE_CODE_START, 0);
    }

    /**
     * Stops the COUNT loop, drops the cached quit data and restarts session timing. CountdownTimer
     * calls this from its Timer thread after it sends the quit event.
     */
    private void resetHandleMessage() {
        if(Objects.isNotNull(mHandler)) {
            mHandler.removeMessages(MESSAGE_CODE_COUNT);
            SharedPreferencesManager.getInstance().remove("exit_app_time");
            SharedPreferencesManager.getInstance().remove("se_appEnd_data");
            appStartTime = SystemClock.elapsedRealtime();
        }
    }

    public static class CountdownTimer {
        public final Timer timer = new Timer();
        /**
         * Ticks start at once and repeat every COUNT_DOWN_INTERVAL ms: the ticks at 0 to 29 s
         * lower the value from 30 to 0, and the tick at about 30 s sends the quit event.
         */
        public int seconds = 30;
        public SolarEngineAppLifecycleCallbacks solarEngineAppLifecycleCallbacks;

        /**
         * The callbacks object is read from the weak reference once here and then held strongly.
         */
        public CountdownTimer(WeakReference<SolarEngineAppLifecycleCallbacks> solarEngineAppLifecycleCallbacksWeakReference){
            if(Objects.isNotNull(solarEngineAppLifecycleCallbacksWeakReference)) {
                try {
                    solarEngineAppLifecycleCallbacks = solarEngineAppLifecycleCallbacksWeakReference.get();
                }catch (Exception e) {
                    // ignore
                }
            }
        }

        public void cancel() {
            if(Objects.isNotNull(timer))
                timer.cancel();
        }

        public void start() {
            if(Objects.isNull(timer))
                return;

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (seconds > 0) {
                        seconds--;
                    } else {
                        // 时间到，触发应用结束事件
                        //生成事件
                        TrackEvent trackEvent = new TrackEvent(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT, "", null, null, null);
                        if(Objects.isNotNull(solarEngineAppLifecycleCallbacks)) {
                            // Duration is elapsed time since appStartTime; for example, 200000 -
                            // 50000 gives 150000 ms, which includes the roughly 30 s countdown
                            // spent in the background.
                            trackEvent.setDuration(SystemClock.elapsedRealtime() - solarEngineAppLifecycleCallbacks.appStartTime);
                            // Zero makes the next onActivityResumed start a new session.
                            solarEngineAppLifecycleCallbacks.lastPauseTime = 0;
                            solarEngineAppLifecycleCallbacks.resetHandleMessage();
                        }
                        //发送事件
                        SolarEngineManager.getInstance().track(trackEvent);
                        // Cancelling from inside the task stops any further ticks.
                        timer.cancel();
                    }
                }
            }, 0, COUNT_DOWN_INTERVAL);
        }
    }

    public static final int MILLIS_IN_FUTURE = 30 * 1000;
    public static final long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Handed to each new CountdownTimer.
     */
    public WeakReference<SolarEngineAppLifecycleCallbacks> solarEngineAppLifecycleCallbacksWeakReference = new WeakReference<>(this);

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivityCount += 1;
        // Set here only while still 0, which is at the first create; later restarts come from
        // resetHandleMessage.
        if (appStartTime == 0) {
            appStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivityCount--;

        // 应用在退出的时候
        if (currentActivityCount > 0) {
            //前台 activity
        } else {
            // 没有前台的activity。
            // 结束计时器
            if (Objects.isNotNull(countdownTimer)) {
                // Finishing the last activity during the countdown stops the timer, so no quit
                // event comes from it in that case.
                countdownTimer.cancel();
            }
        }
    }

    /**
     * 当某 Activity 失去焦点调用此方法
     * @param activity activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause stamps the time; a resume within 30 s of it continues the current session.
        lastPauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        Application.ActivityLifecycleCallbacks.super.onActivityPostStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(Objects.isNull(activity)) {
            return;
        }

        // activity 不为空
        // 如果之前有计时器在运行，则停止
        if (Objects.isNotNull(countdownTimer)) {
            // A resume within the window stops a pending countdown, so no quit event is sent. The
            // check below starts a session when lastPauseTime is 0, or when at least 30 s passed
            // since the last pause and a timer exists. For example, a pause at 100000 and a resume
            // at 135000 gives 35000 and a new session, while a resume at 120000 gives 20000 and
            // none. The initial -1 passes only if a timer already exists.
            countdownTimer.cancel();
        }

        // 获取本次 activity 启动时间
        long now = SystemClock.elapsedRealtime();

        // 最后一次 activity 失去焦点的时间点为 0 或者 与本次 activity 启动时间的相差不小于 30 秒，
        // 则判定应用已退出
        if ((lastPauseTime == 0) || (now - lastPauseTime >= 30 * 1000 && Objects.isNotNull(countdownTimer))) {
            // trigger ApplicationStart
            //App 从后台进入前台
            startAppStartEvent();
            // trigger app quit
            // 触发 app 结束
            startHandle();
        }

        // register layout listener
        if(Objects.isNotNull(onGlobalLayoutListener)) {
            // The listener was created in onActivityStarted; register looks up the root view again
            // before adding itself.
            onGlobalLayoutListener.register();
        }

        // All resumes share one single-thread executor, so page events run in order.
        viewScreenExecutor.submit(new Runnable() {
            @Override
            public void run() {
                trackAppViewScreen(activity);
            }
        });

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        if(Objects.isNull(activity))
            return;

        addActivity(activity);

        // 判断是否开启了 AutoTrackAppClick 事件追踪
        if(AutoTrackManager.getInstance().isEnableAutoTrack() && AutoTrackManager.getInstance().isAutoTrackAppClick()) {
            // Annotated activities get no new listener, and the field keeps the previous one.
            if(!Objects.isNull(activity.getClass().getAnnotation(SolarEngineIgnoreTrackAppViewScreenAndAppClick.class))) {
                return;
            }
            //没有忽略注解，则绑定全局ClickListener
            onGlobalLayoutListener = new MyGlobalLayoutListener(new WeakReference<Activity>(activity));
        }
    }

    /**
     * 某一个 Activity 停止
     * @param activity 停止的 activity
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if(Objects.isNull(activity))
            return;

        // unregister the stopped activity's layout listener
        if(Objects.isNotNull(onGlobalLayoutListener) && onGlobalLayoutListener.activity == activity) {
            // The identity check keeps a newer activity's listener, already created in that
            // activity's onActivityStarted, from being removed when the older activity stops.
            onGlobalLayoutListener.unRegister();
        }

        // Activities that were never added are skipped.
        if (hasActivity(activity)) {
            removeActivity(activity);
            // 已没有启动中的 Activity，则开启 countdownTimer 倒计时
            if (Objects.isNotNull(activitySet) && activitySet.size() <= 0) {
                // A configuration change such as rotation empties the set briefly; the recreated
                // activity is started again, so no countdown begins.
                if (activity.isChangingConfigurations()) {
                    // 屏幕旋转的情况
                } else {
                    // App 切换到后台
                    countdownTimer = new CountdownTimer(solarEngineAppLifecycleCallbacksWeakReference);
                    countdownTimer.start();
                }
            }
        }
    }

    /**
     * 添加打开的 Activity
     * @param activity 打开的 Activity
     */
    private void addActivity(Activity activity) {
        // Also skips a null set; the set itself would ignore a duplicate.
        if (!hasActivity(activity) && Objects.isNotNull(activitySet)) {
            activitySet.add(activity.hashCode());
        }
    }

    /**
     * 移除关闭的 Activity
     * @param activity 关闭的 Activity
     */
    private void removeActivity(Activity activity) {
        if (Objects.isNotNull(activitySet)) {
            activitySet.remove(activity.hashCode());
        }
    }

    /**
     * 判断某个 Activity 是否已经打开
     * @param activity 某个 activity
     * @return 该 Activity 是否已经打开
     */
    public boolean hasActivity(Activity activity) {
        // Returns false for a null activity.
        if (Objects.isNotNull(activitySet) && Objects.isNotNull(activity)) {
            return activitySet.contains(activity.hashCode());
        }
        return false;
    }
}
