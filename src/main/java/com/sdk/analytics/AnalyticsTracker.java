/*
 * Declares a tracker that extends InstanceRegistry and exposes app and activity lifecycle hooks
 * plus event, item economy, level, page, profile and upload calls, all declared native. The
 * Java-side state is a list of pending key-and-parameter entries, a list of AnalyticsBase
 * observers, an index that starts at -1, a started flag and a worker thread whose run method is
 * also native. Three static helpers take the instance as an explicit argument and hand out the
 * pending list and the worker, or forward to the private a(Application, ArrayList) overload.
 */
package com.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.dXEk7eyMH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.registry.InstanceRegistry;
import app.core.analytics.manager.callback.init.AnalyticsInitCallBack;
import app.core.tracking.AnalyticsBase;

public class AnalyticsTracker extends InstanceRegistry {
    public static final String TAG = null;
    /**
     * Each entry pairs an event key with its parameter map, the same shape that the public
     * a(String, HashMap) takes. The field is final, so the list object never changes, but its
     * contents can, and getPendingEvents returns this same object rather than a copy.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList();
    /**
     * The elements are typed AnalyticsBase, and StatsTracker extends AnalyticsBase, so a
     * StatsTracker instance fits in this list.
     */
    private final List<AnalyticsBase> observers = new ArrayList();
    /**
     * -1 means no index has been set yet, and no Java code in this class assigns it.
     */
    private int currentIndex = -1;
    private boolean started = false;
    /**
     * Each instance creates its own thread object when it is constructed, but no Java code here
     * starts it. Outside code reaches it through getWorker.
     */
    private Thread worker = new Thread() {
        static {
            dXEk7eyMH.classes2Init0(315);
        }

        @Override
        public native void run();
    };

    public static native AnalyticsTracker getInstance();

    public native void init(Context context);

    private native void a(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> arrayList);

    public native void a(String key, HashMap<String, String> params);

    public native void applicationOnCreate(Application application);

    public native void activityOnCreate(Activity activity);

    public native void applicationAttachBaseContext(Application application, Context base);

    public native void activityOnResume(Activity activity);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void event(Context ctx, String name);

    public native void event(Context ctx, String name, String value);

    public native void event(Context ctx, String name, HashMap<String, String> map);

    public native void eventValue(Context ctx, String name, HashMap<String, String> map, int count);

    public native void limitedEvent(Context ctx, String name, HashMap<String, String> map);

    public native void buy(String item, int amount, double price);

    public native void use(String item, int amount, double price);

    public native void bonus(String item, int amount, double price, int battlePhase);

    public native void bonus(double coin, int battlePhase);

    public native void pay(double cash, double coin, int battlePhase);

    public native void pay(double cash, String item, int amount, double price, int battlePhase);

    public native void startLevel(String level);

    public native void finishLevel(String level, String status);

    public native void failLevel(String level, String reason);

    public native void setPlayerLevel(int level);

    public native void setOpenGLContext(GL10 gl);

    public native void setAccountId(String accountId);

    public native void setDNAnalyticsInitCallBack(AnalyticsInitCallBack dnAnalyticsInitCallBack);

    public native void onPageStart(String pageName);

    public native void onPageEnd(String pageName);

    public native void trackCustomParameter(String parameter);

    public native void trackCommonParameter(Map<String, Object> map);

    public native void sdkExtendParameters(String key, HashMap<String, String> map);

    public native void crashUpload(String pageName, HashMap<String, Object> map);

    public native void realTimeUpload(String event, HashMap<String, Object> map);

    public native void setFirstLaunchEvent(Context context, List<String> list);

    public native void profileSignIn(String loginType);

    public native void profileSignIn(String provider, String id);

    public native void profileSignOff();

    private native void a(String key, Context ctx);

    private native void a(Context context);

    static {
        // The class static initializer calls classes2Init0 with a fixed number once, before any
        // static method runs or any instance is created.
        dXEk7eyMH.classes2Init0(975);
    }

    /**
     * Returns the live list through a raw type, so a caller can add entries of any shape without a
     * compile-time check.
     */
    public static ArrayList getPendingEvents(AnalyticsTracker obj) {
        return obj.pendingEvents;
    }

    /**
     * Gives callers outside the class access to the private a(Application, ArrayList) overload.
     * The raw ArrayList argument is passed through unchecked.
     */
    public static void dispatchPendingEvents(AnalyticsTracker obj, Application application, ArrayList events) {
        obj.a(application, events);
    }

    /**
     * Returns the worker without starting it, so the caller decides whether to start it and when.
     */
    public static Thread getWorker(AnalyticsTracker obj) {
        return obj.worker;
    }

}
