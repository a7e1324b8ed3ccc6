package com.ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.dXEk7eyMH;

public class AdActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    static {
        dXEk7eyMH.classes2Init0(208);
    }

    public AdActivityCallbacks(AdAgent adAgent) {
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);
}
