/*
 * Wraps another Instrumentation and forwards each public method it overrides to that instance with
 * the same arguments in the same order, returning its result unchanged and adding no logic of its
 * own. The wrapped instance lives in one public field, and every method reads it at the moment of
 * the call. Monitors, profiling, result bundles and event injection therefore act on the
 * delegate's state rather than on this object's. Any Instrumentation method not overridden here
 * runs the inherited code on this wrapper instead of reaching the delegate.
 */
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

/**
 * Lint's NewApi check is silenced for the whole class because some forwarded calls, such as
 * acquireLooperManager, getProcessName and the PersistableBundle overloads, belong to newer API
 * levels; callers of those methods must run on a platform level that provides them.
 */
@SuppressLint({"NewApi"})
public class InstrumentationDelegate extends Instrumentation {
    // Public and reassignable, so replacing it redirects all later calls at once; while it is
    // null, every forwarded method throws NullPointerException.
    public Instrumentation delegate;

    // Stores the given instance without checks; it must be non-null before any forwarded method is
    // called.
    public InstrumentationDelegate(Instrumentation instrumentation) {
        this.delegate = instrumentation;
    }

    // Each method below follows one pattern: call the same-named method on delegate and return its
    // value, or return nothing for void methods.
    public TestLooperManager acquireLooperManager(Looper looper) {
        return this.delegate.acquireLooperManager(looper);
    }

    public void addMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        this.delegate.addMonitor(activityMonitor);
    }

    public void addResults(Bundle bundle) {
        this.delegate.addResults(bundle);
    }

    // Lifecycle dispatch is handed over whole, so any hooks the delegate applies around activity
    // callbacks still run.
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

    // addMonitor, removeMonitor, checkMonitorHit and the waitForMonitor methods all forward, so
    // they share the delegate's monitor list and stay consistent with each other.
    public boolean checkMonitorHit(Instrumentation.ActivityMonitor activityMonitor, int minHits) {
        return this.delegate.checkMonitorHit(activityMonitor, minHits);
    }

    public void endPerformanceSnapshot() {
        this.delegate.endPerformanceSnapshot();
    }

    // Result codes and bundles go to the delegate as the same object references, with no copying
    // or filtering here.
    public void finish(int resultCode, Bundle results) {
        this.delegate.finish(resultCode, results);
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

    public boolean invokeContextMenuAction(Activity activity, int id, int flag) {
        return this.delegate.invokeContextMenuAction(activity, id, flag);
    }

    public boolean invokeMenuActionSync(Activity activity, int id, int flag) {
        return this.delegate.invokeMenuActionSync(activity, id, flag);
    }

    public boolean isProfiling() {
        return this.delegate.isProfiling();
    }

    // Only this ten-argument newActivity is forwarded; the three-argument newActivity(ClassLoader,
    // String, Intent) is not overridden, so it runs the inherited code on this object.
    public Activity newActivity(Class<?> cls, Context context, IBinder token, Application application, Intent intent, ActivityInfo activityInfo, CharSequence title, Activity parent, String id, Object lastNonConfigurationInstance) throws IllegalAccessException, InstantiationException {
        return this.delegate.newActivity(cls, context, token, application, intent, activityInfo, title, parent, id, lastNonConfigurationInstance);
    }

    // The instance newApplication forwards, but the static newApplication(Class, Context) cannot
    // be overridden and stays Instrumentation's own.
    public Application newApplication(ClassLoader classLoader, String className, Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return this.delegate.newApplication(classLoader, className, context);
    }

    public void onCreate(Bundle bundle) {
        this.delegate.onCreate(bundle);
    }

    public void onDestroy() {
        this.delegate.onDestroy();
    }

    // The boolean passes back unchanged, so whether an error counts as handled is decided entirely
    // by the delegate.
    public boolean onException(Object target, Throwable error) {
        return this.delegate.onException(target, error);
    }

    public void onStart() {
        this.delegate.onStart();
    }

    public void removeMonitor(Instrumentation.ActivityMonitor activityMonitor) {
        this.delegate.removeMonitor(activityMonitor);
    }

    // Blocking, and the threads it may be called from, follow the delegate's own rules, since
    // nothing is queued or checked here.
    public void runOnMainSync(Runnable runnable) {
        this.delegate.runOnMainSync(runnable);
    }

    // The key, string and motion injection methods do no translation; events and key codes reach
    // the delegate exactly as the caller passed them.
    public void sendCharacterSync(int keyCode) {
        this.delegate.sendCharacterSync(keyCode);
    }

    public void sendKeyDownUpSync(int keyCode) {
        this.delegate.sendKeyDownUpSync(keyCode);
    }

    public void sendKeySync(KeyEvent keyEvent) {
        this.delegate.sendKeySync(keyEvent);
    }

    public void sendPointerSync(MotionEvent motionEvent) {
        this.delegate.sendPointerSync(motionEvent);
    }

    public void sendStatus(int resultCode, Bundle results) {
        this.delegate.sendStatus(resultCode, results);
    }

    public void sendStringSync(String text) {
        this.delegate.sendStringSync(text);
    }

    public void sendTrackballEventSync(MotionEvent motionEvent) {
        this.delegate.sendTrackballEventSync(motionEvent);
    }

    public void setAutomaticPerformanceSnapshots() {
        this.delegate.setAutomaticPerformanceSnapshots();
    }

    public void setInTouchMode(boolean inTouch) {
        this.delegate.setInTouchMode(inTouch);
    }

    // start is forwarded rather than inherited, so this object's inherited start never runs and
    // any work it begins belongs to the delegate instance.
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

    // The timeout value is passed on unchanged, and a null result from the delegate reaches the
    // caller as it is.
    public Activity waitForMonitorWithTimeout(Instrumentation.ActivityMonitor activityMonitor, long timeOut) {
        return this.delegate.waitForMonitorWithTimeout(activityMonitor, timeOut);
    }

    // Each overload here reaches the delegate's matching overload rather than a sibling overload
    // in this class, so argument defaults are filled in by the delegate.
    public Instrumentation.ActivityMonitor addMonitor(IntentFilter intentFilter, Instrumentation.ActivityResult activityResult, boolean block) {
        return this.delegate.addMonitor(intentFilter, activityResult, block);
    }

    // Calls carrying a PersistableBundle forward separately from the two-argument forms above, so
    // a caller gets the delegate's handling of whichever form it uses.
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

    // The flags value goes through unchanged, and the returned UiAutomation is the delegate's
    // object.
    public UiAutomation getUiAutomation(int flags) {
        return this.delegate.getUiAutomation(flags);
    }

    public Activity startActivitySync(Intent intent, Bundle bundle) {
        return this.delegate.startActivitySync(intent, bundle);
    }

    // The monitor returned is the one the delegate created, so it must be removed through
    // removeMonitor on this wrapper or on the delegate, which reach the same list.
    public Instrumentation.ActivityMonitor addMonitor(String className, Instrumentation.ActivityResult activityResult, boolean block) {
        return this.delegate.addMonitor(className, activityResult, block);
    }
}
