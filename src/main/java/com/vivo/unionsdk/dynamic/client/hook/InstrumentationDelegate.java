package com.vivo.unionsdk.dynamic.client.hook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.TestLooperManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint({"NewApi"})
public class InstrumentationDelegate extends Instrumentation {
    public Instrumentation delegate;

    public InstrumentationDelegate(Instrumentation instrumentation) {
        this.delegate = instrumentation;
    }

    public TestLooperManager acquireLooperManager(Looper looper) {
        return this.delegate.acquireLooperManager(looper);
    }

    public void addMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        this.delegate.addMonitor(activityMonitor);
    }

    public void addResults(Bundle bundle) {
        this.delegate.addResults(bundle);
    }

    public void callActivityOnCreate(Activity activity, Bundle bundle) {
        this.delegate.callActivityOnCreate(activity, bundle);
    }

    public void callActivityOnDestroy(Activity activity) {
        this.delegate.callActivityOnDestroy(activity);
    }

    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        this.delegate.callActivityOnNewIntent(activity, intent);
    }

    public void callActivityOnPause(Activity activity) {
        this.delegate.callActivityOnPause(activity);
    }

    public void callActivityOnPostCreate(Activity activity, Bundle bundle) {
        this.delegate.callActivityOnPostCreate(activity, bundle);
    }

    public void callActivityOnRestart(Activity activity) {
        this.delegate.callActivityOnRestart(activity);
    }

    public void callActivityOnRestoreInstanceState(Activity activity, Bundle bundle) {
        this.delegate.callActivityOnRestoreInstanceState(activity, bundle);
    }

    public void callActivityOnResume(Activity activity) {
        this.delegate.callActivityOnResume(activity);
    }

    public void callActivityOnSaveInstanceState(Activity activity, Bundle bundle) {
        this.delegate.callActivityOnSaveInstanceState(activity, bundle);
    }

    public void callActivityOnStart(Activity activity) {
        this.delegate.callActivityOnStart(activity);
    }

    public void callActivityOnStop(Activity activity) {
        this.delegate.callActivityOnStop(activity);
    }

    public void callActivityOnUserLeaving(Activity activity) {
        this.delegate.callActivityOnUserLeaving(activity);
    }

    public void callApplicationOnCreate(Application application) {
        this.delegate.callApplicationOnCreate(application);
    }

    public boolean checkMonitorHit(Instrumentation.ActivityMonitor activityMonitor, int i) {
        return this.delegate.checkMonitorHit(activityMonitor, i);
    }

    public void endPerformanceSnapshot() {
        this.delegate.endPerformanceSnapshot();
    }

    public void finish(int i, Bundle bundle) {
        this.delegate.finish(i, bundle);
    }

    public Bundle getAllocCounts() {
        return this.delegate.getAllocCounts();
    }

    public Bundle getBinderCounts() {
        return this.delegate.getBinderCounts();
    }

    public ComponentName getComponentName() {
        return this.delegate.getComponentName();
    }

    public Context getContext() {
        return this.delegate.getContext();
    }

    public String getProcessName() {
        return this.delegate.getProcessName();
    }

    public Context getTargetContext() {
        return this.delegate.getTargetContext();
    }

    public UiAutomation getUiAutomation() {
        return this.delegate.getUiAutomation();
    }

    public boolean invokeContextMenuAction(Activity activity, int i, int i2) {
        return this.delegate.invokeContextMenuAction(activity, i, i2);
    }

    public boolean invokeMenuActionSync(Activity activity, int i, int i2) {
        return this.delegate.invokeMenuActionSync(activity, i, i2);
    }

    public boolean isProfiling() {
        return this.delegate.isProfiling();
    }

    public Activity newActivity(Class<?> cls, Context context, IBinder iBinder, Application application, Intent intent, ActivityInfo activityInfo, CharSequence charSequence, Activity activity, String str, Object obj) throws IllegalAccessException, InstantiationException {
        return this.delegate.newActivity(cls, context, iBinder, application, intent, activityInfo, charSequence, activity, str, obj);
    }

    public Application newApplication(ClassLoader classLoader, String str, Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return this.delegate.newApplication(classLoader, str, context);
    }

    public void onCreate(Bundle bundle) {
        this.delegate.onCreate(bundle);
    }

    public void onDestroy() {
        this.delegate.onDestroy();
    }

    public boolean onException(Object obj, Throwable th) {
        return this.delegate.onException(obj, th);
    }

    public void onStart() {
        this.delegate.onStart();
    }

    public void removeMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        this.delegate.removeMonitor(activityMonitor);
    }

    public void runOnMainSync(Runnable runnable) {
        this.delegate.runOnMainSync(runnable);
    }

    public void sendCharacterSync(int i) {
        this.delegate.sendCharacterSync(i);
    }

    public void sendKeyDownUpSync(int i) {
        this.delegate.sendKeyDownUpSync(i);
    }

    public void sendKeySync(KeyEvent keyEvent) {
        this.delegate.sendKeySync(keyEvent);
    }

    public void sendPointerSync(MotionEvent motionEvent) {
        this.delegate.sendPointerSync(motionEvent);
    }

    public void sendStatus(int i, Bundle bundle) {
        this.delegate.sendStatus(i, bundle);
    }

    public void sendStringSync(String str) {
        this.delegate.sendStringSync(str);
    }

    public void sendTrackballEventSync(MotionEvent motionEvent) {
        this.delegate.sendTrackballEventSync(motionEvent);
    }

    public void setAutomaticPerformanceSnapshots() {
        this.delegate.setAutomaticPerformanceSnapshots();
    }

    public void setInTouchMode(boolean z) {
        this.delegate.setInTouchMode(z);
    }

    public void start() {
        this.delegate.start();
    }

    public Activity startActivitySync(Intent intent) {
        return this.delegate.startActivitySync(intent);
    }

    public void startAllocCounting() {
        this.delegate.startAllocCounting();
    }

    public void startPerformanceSnapshot() {
        this.delegate.startPerformanceSnapshot();
    }

    public void startProfiling() {
        this.delegate.startProfiling();
    }

    public void stopAllocCounting() {
        this.delegate.stopAllocCounting();
    }

    public void stopProfiling() {
        this.delegate.stopProfiling();
    }

    public void waitForIdle(Runnable runnable) {
        this.delegate.waitForIdle(runnable);
    }

    public void waitForIdleSync() {
        this.delegate.waitForIdleSync();
    }

    public Activity waitForMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        return this.delegate.waitForMonitor(activityMonitor);
    }

    public Activity waitForMonitorWithTimeout(Instrumentation.ActivityMonitor activityMonitor, long j) {
        return this.delegate.waitForMonitorWithTimeout(activityMonitor, j);
    }

    public Instrumentation.ActivityMonitor addMonitor(IntentFilter intentFilter, Instrumentation.ActivityResult activityResult, boolean z) {
        return this.delegate.addMonitor(intentFilter, activityResult, z);
    }

    public void callActivityOnCreate(Activity activity, Bundle bundle, PersistableBundle persistableBundle) {
        this.delegate.callActivityOnCreate(activity, bundle, persistableBundle);
    }

    public void callActivityOnPostCreate(Activity activity, Bundle bundle, PersistableBundle persistableBundle) {
        this.delegate.callActivityOnPostCreate(activity, bundle, persistableBundle);
    }

    public void callActivityOnRestoreInstanceState(Activity activity, Bundle bundle, PersistableBundle persistableBundle) {
        this.delegate.callActivityOnRestoreInstanceState(activity, bundle, persistableBundle);
    }

    public void callActivityOnSaveInstanceState(Activity activity, Bundle bundle, PersistableBundle persistableBundle) {
        this.delegate.callActivityOnSaveInstanceState(activity, bundle, persistableBundle);
    }

    public UiAutomation getUiAutomation(int i) {
        return this.delegate.getUiAutomation(i);
    }

    public Activity startActivitySync(Intent intent, Bundle bundle) {
        return this.delegate.startActivitySync(intent, bundle);
    }

    public Instrumentation.ActivityMonitor addMonitor(String str, Instrumentation.ActivityResult activityResult, boolean z) {
        return this.delegate.addMonitor(str, activityResult, z);
    }
}
