/*
 * Keeps named groups of activities so that every activity registered under one key can be finished
 * at once. A lazily created singleton holds a map from group key to a set of activities.
 * addActivity creates a group's set on first use, removeActivity drops one member, and
 * finishActivities calls finish on each member and then empties the set.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.HashSet;

import app.codec2.StringDecoder;

public class ActivityGroupRegistry {

    private static ActivityGroupRegistry instance;

    private HashMap<String, HashSet<Activity>> activityMap = new HashMap<>();

    private ActivityGroupRegistry() {
    }

    public static synchronized ActivityGroupRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityGroupRegistry();
        }
        return instance;
    }

    /**
     * Returns false for a null activity, an empty key or a group that was never added. It returns
     * true once the group exists, even if the activity was not in it.
     */
    public boolean removeActivity(String groupKey, Activity activity) {
        if (activity == null || TextUtils.isEmpty(groupKey)) {
            return false;
        }
        HashSet<Activity> activities = this.activityMap.get(groupKey);
        if (activities == null) {
            return false;
        }
        activities.remove(activity);
        return true;
    }

    public boolean addActivity(String groupKey, Activity activity) {
        if (activity == null || TextUtils.isEmpty(groupKey)) {
            return false;
        }
        // A missing group gets a new set here, so the first add under a key both creates and fills
        // it; a duplicate add leaves the set unchanged.
        HashSet<Activity> activities = this.activityMap.get(groupKey);
        if (activities == null) {
            activities = new HashSet<>();
            this.activityMap.put(groupKey, activities);
        }
        activities.add(activity);
        return true;
    }

    public void finishActivities(String groupKey) {
        HashSet<Activity> activities = this.activityMap.get(groupKey);
        if (activities != null) {
            try {
                for (Activity activity : activities) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                LOG.d(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 64) + e);
            } finally {
                // Clearing in finally empties the set even when a finish call throws partway
                // through the loop. The key itself stays mapped to an empty set.
                activities.clear();
            }
        }
    }
}
