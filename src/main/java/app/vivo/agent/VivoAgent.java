/*
 * Holds state for app-wide setup: a list of LifecycleListener objects, a list of extension names,
 * BaseAgent instances keyed by String, one PayResultListener slot, and flags for init and reInit.
 * Its entry points follow Application and Activity steps (attachBaseContext, onCreate, onResume,
 * onPause), plus init, reInit, initExts with a String argument, and pay-result reporting.
 */
package app.vivo.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.dXEk7eyMH;

import app.registry.InstanceRegistry;

import java.util.ArrayList;
import java.util.HashMap;

public final class VivoAgent extends InstanceRegistry {
    /**
     * Final, so all listeners go into this one list for the life of the instance. ArrayList keeps
     * insertion order and allows duplicates.
     */
    private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final ArrayList<String> extNames = new ArrayList<>();
    private boolean initialized = false;
    private boolean reInitialized = false;
    /**
     * Null until assigned. It is a single slot, so it holds one listener at a time.
     */
    private PayResultListener payResultListener = null;
    private HashMap<String, BaseAgent> agents = new HashMap<>();

    static {
        dXEk7eyMH.classes2Init0(78);
    }

    public static native VivoAgent getInstance();

    public native void a(Context context);

    public native void applicationOnCreate(Application theApp);

    public native void activityOnCreate(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void onPayResult(int result, long sum);

    public native void activityOnPause(Activity activity);

    public native void applicationAttachBaseContext(Application theApp);

    public native void addLifeCycleListener(LifecycleListener listener);

    public native void init();

    public native void initExts(String exts);

    public native void reInit();

    public native void setOnPayResult(PayResultListener payResultListener);

    /**
     * Callback for pay outcomes: an int result and a long sum, the same pair of types that
     * onPayResult takes.
     */
    public interface PayResultListener {
        void onPayResult2(int result, long sum);
    }

    /**
     * Hooks that mirror the Application and Activity steps VivoAgent exposes. An implementer
     * receives the Activity or Application of each step.
     */
    public interface LifecycleListener {
        void onActivityCreated(Activity activity);

        void onApplicationCreate(Application application);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onAttachBaseContext(Application application);
    }
}
