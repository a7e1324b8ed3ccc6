/*
 * Tracks the host app's activities through Application lifecycle callbacks and exposes whether the
 * app is in the foreground. The shared instance comes from InstanceHolder, and nothing is tracked
 * until registerCallbacks installs the callbacks on an Application. Each created activity's simple
 * class name is appended to a list whose last entry counts as the top, and destroyed activities
 * are removed from it. Resuming any activity, or pausing the top one, flips the paused flag,
 * notifies the optional listener and reports the state to AdConfigManager2. When the list becomes
 * empty after a destroy, a message is logged and CheckUtil unregisters its receiver.
 */
package com.vivo.mobilead.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.util.AppStateCallback;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.LogUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class SdkIdProvider {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 18);
    /**
     * Holds simple class names, not Activity instances, in creation order. Duplicates are skipped,
     * so two live instances of one class share a single entry, and destroying either of them
     * removes it.
     */
    private final LinkedList<String> activityStack;
    private Activity currentActivity;
    private ActivityListener listener;
    private AppStateCallback callback;
    /**
     * Set to true when the top activity pauses and to false on any resume. setForeground receives
     * its inverse.
     */
    private boolean paused;

    public static SdkIdProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    private SdkIdProvider() {
        new Handler(Looper.getMainLooper());
        activityStack = new LinkedList<>();
        paused = false;
        // Built once for the singleton, and only put to use when registerCallbacks registers it.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (callback != null) {
                    callback.onDestroyed();
                    throw null;
                }
                removeActivity(activity);
                // Checked after the removal, so this branch runs only when the destroyed
                // activity's name was the last one tracked.
                if (activityStack.size() == 0) {
                    LogUtil.logInfo(getTag(), StringDecoderAlt.decode(new byte[]{}, 30));
                    CheckUtil.unregisterReceiver();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A resume of any activity, not only the top one, clears the flag before the
                // listener and the manager run, so setForeground here always receives true.
                paused = false;
                if (listener != null) {
                    listener.onResumed();
                }
                AdConfigManager2.getInstance().onAppResumed();
                AdConfigManager2.getInstance().setForeground(!paused);
                // Set after the notifications, and never cleared on destroy, so it can still refer
                // to a destroyed activity.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pauses of activities that are not last in the list are ignored. For example,
                // with [Main, Detail], pausing Main changes nothing, while pausing Detail sets
                // paused.
                if (isTopActivity(activity)) {
                    paused = true;
                    if (listener != null) {
                        listener.onPaused();
                    }
                    AdConfigManager2.getInstance().onAppPaused();
                    AdConfigManager2.getInstance().setForeground(!paused);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }
        };
        new LinkedHashMap();
    }


    /** The id this SDK's activity tracking reports as its platform: the media app's package. */
    public String getPlatformId() {
        // Returns an empty string until the first resume has been seen.
        return currentActivity == null ? "" : currentActivity.getPackageName();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Returns the live list itself, so any change a caller makes also changes what is tracked.
     */
    public LinkedList<String> getActivityNames() {
        return activityStack;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public void registerCallbacks(Application application) {
        // With a null application nothing is registered and the tracker stays empty.
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ActivityListener {

        void onPaused();

        void onResumed();
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前对象（栈顶）
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            return "";
        } else {
            // This is the last created name that is still tracked, which is not necessarily the
            // most recently resumed activity.
            return activityStack.getLast();
        }
    }

    /**
     * 增加Activity到容器中
     */
    private void addActivity(Activity activity) {
        // Anonymous activity classes have an empty simple name, so they are never tracked.
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            if (!activityStack.contains(activityName)) {
                activityStack.add(activity.getClass().getSimpleName());
            }
        }
    }

    /**
     * 判断是否为栈顶的Activity
     */
    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() != 0 && activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String topActivityName = activity.getClass().getSimpleName();
            // Matches by class name only, so any instance of the top class counts as the top.
            return topActivityName.equals(activityStack.get(activityStack.size() - 1));
        } else {
            // Returns true when nothing is tracked or the activity has no usable name, so a pause
            // is still applied in those cases.
            return true;
        }
    }

    /**
     * 在销毁的时候从容器中删除Activity
     */
    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            // LinkedList.remove(Object) drops the first matching entry, which is the only one
            // because addActivity never adds duplicates.
            activityStack.remove(activity.getClass().getSimpleName());
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialised, and the JVM runs that
     * initialisation once, even across threads.
     */
    public static class InstanceHolder {
        private static final SdkIdProvider INSTANCE = new SdkIdProvider();

        public static SdkIdProvider getInstance() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return TAG;
    }
}
