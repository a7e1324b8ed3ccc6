/*
 * Records each activity's lifecycle state in a SparseArray keyed by the activity's hashCode.
 * Application callbacks feed the map once register is called, and subclasses can override
 * recordActivityState to react to each event. State 6 removes the entry, and instance-state saves
 * are ignored.
 */
package com.vivo.unionsdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.ByteStringDecryptor;

public class ActivityTracker {
    /**
     * The map is public and is read and written directly by ActivityStackManager.
     */
    public SparseArray<ActivityInfo> activityInfos = new SparseArray<>();

    // States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
        new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                recordActivityState(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                recordActivityState(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                recordActivityState(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                recordActivityState(activity, 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                recordActivityState(activity, 5);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                recordActivityState(activity, 6);
            }
        };

            /**
             * The application context must be an Application, or the cast throws
             * ClassCastException. The same callbacks object is registered here and removed by
             * unregister.
             */
            public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * A known key has its state updated in place. An unknown key gets a new entry for any state
     * but 6. For example, registering after an activity was created makes its first resume add it
     * with state 3.
     */
    public void recordActivityState(Activity activity, int state) {
        int key = activity.hashCode();
        LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 170),
                ByteStringDecryptor.decrypt(new byte[]{}, 28) + key
                        + ByteStringDecryptor.decrypt(new byte[]{}, 133) + state);
        if (state == 6) {
            activityInfos.remove(key);
        } else if(activityInfos.get(key) != null){
            activityInfos.get(key).mState = state;
        } else {
            activityInfos.put(key, new ActivityInfo(activity, state));
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }
}
