/*
 * Feeds Android activity lifecycle callbacks into an ActivityTracker, passing each event to
 * dispatchEvent and keeping the tracker's stored activity hash and current activity up to date. A
 * change from hash 0 to an activity's hash on start or resume calls notifyResumed. Stopping the
 * activity whose hash is stored resets the hash to 0 and calls notifyStopped.
 */
package app.image.decode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public ActivityLifecycleListener() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker.dispatchEvent(tracker, AltStringDecoder.decode(new byte[] {}, 215), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.dispatchEvent(tracker, AltStringDecoder.decode(new byte[] {}, 241), activity);

        // The previous hash is read before it is overwritten; 0 means no activity was in the
        // foreground, so the foreground callbacks are flushed.
        int hash = ActivityTracker.getActivityHash(tracker);

        // 页面由后台切换到前台检测
        ActivityTracker.setActivityHash(tracker, activity != null ? activity.hashCode() : hash);
        if (hash == 0) {
            ActivityTracker.notifyResumed(tracker);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.dispatchEvent(tracker, StringDecoder.decode(new byte[] {}, 163), activity);
        ActivityTracker.setCurrentActivity(tracker, activity);
        int hash2 = ActivityTracker.getActivityHash(tracker);
        if (activity != null) {
            ActivityTracker.setActivityHash(tracker, activity.hashCode());
        }
        // Repeats the start check, so foreground callbacks also fire if the hash is still 0 on
        // resume, as when onActivityStarted received null.
        if (hash2 == 0) {
            ActivityTracker.notifyResumed(tracker);
        }
        if (ActivityTracker.getSourceBoundsFlag(tracker) < 0) { // 仍然初始状态：在未知期间
            if (ActivityTracker.getCurrentActivity(tracker) != null && ActivityTracker.getCurrentActivity(tracker).getIntent() != null) {
                // Set only once: after the first resumed activity with an intent, the flag is 0 or
                // 1 and the check above stays false.
                ActivityTracker.setSourceBoundsFlag(tracker, ActivityTracker.getCurrentActivity(tracker).getIntent().getSourceBounds() == null ? 0 : 1);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.dispatchEvent(tracker, AltStringDecoder.decode(new byte[] {}, 8), activity);
        int hash3 = ActivityTracker.getActivityHash(tracker);
        // Pause only fills an empty hash and never notifies; going to the background is decided in
        // onActivityStopped.
        if (hash3 == 0) {
            if (activity != null) {
                ActivityTracker.setActivityHash(tracker, activity.hashCode());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.dispatchEvent(tracker, StringDecoder.decode(new byte[] {}, 34), activity);
        // handle multi-activity
        if (ActivityTracker.getCurrentActivity(tracker) == activity) {
            ActivityTracker.setCurrentActivity(tracker, null);
        }
        if (activity != null) {
            // 切换至后台
            if (activity.hashCode() == ActivityTracker.getActivityHash(tracker)) {
                ActivityTracker.setActivityHash(tracker, 0);
                ActivityTracker.notifyStopped(tracker);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityTracker.dispatchEvent(tracker, AltStringDecoder.decode(new byte[] {}, 65), activity);
    }

    /**
     * Must be assigned before registration, because each event callback passes it to
     * dispatchEvent, which fails on null.
     */
    public ActivityTracker tracker;
}
