package app.image.decode;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks whether the app's activities are in the foreground and notifies pending callbacks on changes.
 */
public class ActivityTracker {

    public static class Holder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public ActivityTracker() {
    }

    public Context context;

    public volatile boolean iterating;

    /**
     * Callbacks notified when the app moves to the foreground or to the background.
     */
    public final List<PendingCallback> pendingCallbacks = new ArrayList<>();


    public static ActivityTracker getInstance() {
        return Holder.getInstance();
    }

    public volatile int state = State.UNKNOWN;

    /**
     * hashCode() of the activity last started or resumed; 0 while no activity is in the foreground.
     */
    public int activityHash;

    public volatile int sourceBoundsFlag = -1;

    /**
     * Activity last resumed; cleared when it stops.
     */
    public volatile Activity currentActivity;

    public boolean isForeground() {
        if ((state == State.UNKNOWN)) {
            state = RootDetector.isDeviceRooted(context) ? State.RESUMED : State.STOPPED;
        }

        return state == State.RESUMED;
    }

    public final void flushResumedCallbacks() {

        state = State.RESUMED;

        ThreadHelper.execute(new Runnable() {

            @Override
            public void run() {

                Iterator<PendingCallback> iterator = pendingCallbacks.iterator();

                while (iterator.hasNext()) {

                    PendingCallback callback = iterator.next();

                    iterating = true;
                    if (callback.shouldRemoveOnResume()) {
                        iterator.remove();
                    }
                    iterating = false;
                }
            }
        });
    }

    public final void flushStoppedCallbacks() {

        state = State.STOPPED;

        ThreadHelper.execute(new Runnable() {

            @Override
            public void run() {

                Iterator<PendingCallback> iterator = pendingCallbacks.iterator();

                while (iterator.hasNext()) {

                    PendingCallback callback = iterator.next();

                    iterating = true;
                    if (callback.shouldRemoveOnStop()) {
                        iterator.remove();
                    }
                    iterating = false;

                }
            }
        });
    }

    public final void recordEvent(String action, Activity activity) {
    }

    public static void dispatchEvent(ActivityTracker tracker, String action, Activity activity) {
        tracker.recordEvent(action, activity);
    }

    public static void notifyResumed(ActivityTracker tracker) {
        tracker.flushResumedCallbacks();
    }

    public static void notifyStopped(ActivityTracker tracker) {
        tracker.flushStoppedCallbacks();
    }

    public static Activity setCurrentActivity(ActivityTracker tracker, Activity activity) {
        tracker.currentActivity = activity;
        return activity;
    }

    public static Activity getCurrentActivity(ActivityTracker tracker) {
        return tracker.currentActivity;
    }

    /**
     * 1 if the intent of the first resumed activity had source bounds, 0 if not.
     */
    public static int setSourceBoundsFlag(ActivityTracker tracker, int bounds) {
        tracker.sourceBoundsFlag = bounds;
        return bounds;
    }

    public static int setActivityHash(ActivityTracker tracker, int flag) {
        tracker.activityHash = flag;
        return flag;
    }

    /**
     * Set while a pending callback is being invoked.
     */
    public static boolean setIterating(ActivityTracker tracker, boolean fl) {
        return (tracker.iterating = fl);
    }

    public static int getActivityHash(ActivityTracker tracker) {
        return tracker.activityHash;
    }

    public static List getPendingCallbacks(ActivityTracker tracker) {
        return tracker.pendingCallbacks;
    }

    public static int getSourceBoundsFlag(ActivityTracker tracker) {
        return tracker.sourceBoundsFlag;
    }

    /**
     * Callback notified on foreground and background changes.
     */
    public interface PendingCallback {
        /**
         * Called when the app moves to the background; returning true unregisters the callback.
         */
        boolean shouldRemoveOnStop();

        /**
         * Called when the app moves to the foreground; returning true unregisters the callback.
         */
        boolean shouldRemoveOnResume();
    }

    public static class State {

        public static int UNKNOWN = -1;
        public static int STOPPED = 0;
        public static int RESUMED = 1;
    }

}
