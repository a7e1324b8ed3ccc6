/*
 * Receives Android activity lifecycle events through Application.ActivityLifecycleCallbacks for
 * one AdManager. Every callback is declared native, so the Java side only stores the manager
 * reference that those callbacks can reach.
 */
package ad.reward.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.dXEk7eyMH;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once in the constructor and final, so this listener stays tied to the same AdManager for
     * its whole life.
     */
    public final AdManager adManager;

    static {
        dXEk7eyMH.classes2Init0(465);
    }

    public ActivityCallbacks(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
