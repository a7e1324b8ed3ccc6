package app.bridge.sdk;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import app.registry.InstanceRegistry;
import app.storage.kv.NativeInfo;

/**
 * The app's core: the application and the activities in front of it, followed through the
 * application's activity callbacks from the first use on.
 */
public class SdkCore extends InstanceRegistry implements Application.ActivityLifecycleCallbacks {

    private Application application;
    /** The activity last created or resumed, until it is destroyed. */
    private Activity activity;
    private Activity currentActivity;
    private Activity pausedActivity;
    public Map<String, String> options;

    public static synchronized SdkCore getInstance() {
        SdkCore core = (SdkCore) InstanceRegistry.getInstance(SdkCore.class);
        core.follow(ActivityThread.currentApplication());
        return core;
    }

    public static SdkCore getItemByName() {
        return getInstance();
    }

    private void follow(Application app) {
        if (app != null && app != application) {
            application = app;
            activity = currentActivity = pausedActivity = null;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getPausedActivity() {
        return pausedActivity;
    }

    public Context getCurrentContext() {
        return activity != null ? activity : application;
    }

    public boolean getInitState() {
        return application != null;
    }

    public String getSdkVersion() {
        return NativeInfo.sdkVersion;
    }

    public void updateOptions(Map<String, String> options) {
        this.options = options;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        activity = a;
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = a;
        currentActivity = a;
        pausedActivity = null;
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (currentActivity == a) {
            currentActivity = null;
        }
        pausedActivity = a;
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
        }
        if (currentActivity == a) {
            currentActivity = null;
        }
        if (pausedActivity == a) {
            pausedActivity = null;
        }
    }

    /** Told the result of an SDK set-up. */
    public interface SetupListener {
        void Oo0oOO(app.sdk.bridge.setup.api.SdkResult result, app.sdk.bridge.setup.api.SdkError error);
    }
}
