/*
 * Tracks the most recently resumed activity and drives StateManager from lifecycle events.
 * Activities whose canonical class name ReservedKeys.isNotReserved accepts fill the primary slot;
 * all other resumed activities fill the secondary slot. Each event is first classified here, then
 * stored by the superclass, and then turned into numeric setState calls, unless StateManager is in
 * state 1. restoreActivities merges a saved map and subscribes this object. onStateChanged runs
 * once on state 2 and replays the foreground states.
 */
package com.vivo.unionsdk.lifecycle;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ReservedKeys;
import com.vivo.unionsdk.account.listener.LoginStateListener;
import com.vivo.unionsdk.account.listener.StateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class ActivityStackManager extends ActivityTracker implements LoginStateListener {
    /**
     * Hash code of the last primary activity to resume. It is not cleared on destroy, so lookups
     * by it simply miss once the entry is removed.
     */
    private int primaryActivityKey;
    /**
     * Hash code of the last resumed activity that ReservedKeys reports as reserved. It is read
     * only as getCurrentActivity's fallback.
     */
    private int secondaryActivityKey;

    public void restoreActivities(SparseArray<ActivityInfo> activityInfos) {
        for(int i = 0; i < activityInfos.size(); i++) {
            int key = activityInfos.keyAt(i);
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 10),
                    ByteStringDecryptor.decrypt(new byte[]{}, 45) + key);
            // Entries that are already tracked win over restored ones with the same key.
            if(this.activityInfos.get(key) == null) {
                this.activityInfos.put(key, activityInfos.valueAt(i));
                // A restored entry in state 3 (resumed) becomes primary without the ReservedKeys
                // check. If several qualify, the last one in SparseArray's ascending key order
                // wins.
                if (activityInfos.valueAt(i).mState == 3) {
                    primaryActivityKey = key;
                }
            }
        }
        // The subscription lets onStateChanged replay states 3 and 4 once StateManager reports
        // state 2.
        StateManager.getInstance().addListener(this);
    }

    /**
     * Returns the primary activity while it is tracked, otherwise the secondary one, otherwise
     * null.
     */
    public Activity getCurrentActivity() {
        ActivityInfo activityInfo = activityInfos.get(primaryActivityKey);
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 140),
                StringDecoderAlt.decode(new byte[]{}, 46) + primaryActivityKey
                        + StringDecoderAlt.decode(new byte[]{}, 41) + activityInfo);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        }
        activityInfo = activityInfos.get(secondaryActivityKey);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        }
        return null;
    }

    @Override
    public void recordActivityState(Activity activity, int state) {
        int key = activity.hashCode();

        boolean stateChangeToBackground = false;
        boolean stateChangeToForeground = false;
        boolean stateChangeToPaused = false;

        // This check runs before super records the event, so an empty map means this is the first
        // event since nothing was tracked.
        if(activityInfos.size() == 0) {
            stateChangeToForeground = true;
        }

        if (state == 3) {
            if(ReservedKeys.isNotReserved(activity.getClass().getCanonicalName())) {
                LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 208),
                        StringDecoderAlt.decode(new byte[]{}, 20));
                primaryActivityKey = key;
            } else {
                LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 203),
                        ByteStringDecryptor.decrypt(new byte[]{}, 56));
                secondaryActivityKey = key;
            }
        } else {
            // Only the primary activity's pause and stop change the pushed state; pauses and stops
            // of other activities are only recorded.
            if (primaryActivityKey == key && (state == 5)) {
                LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 30),
                        StringDecoderAlt.decode(new byte[]{}, 103));
                stateChangeToBackground = true;
            } else if (primaryActivityKey == key && (state == 4)) {
                LOG.d(StringDecoderAlt.decode(new byte[]{}, 8),
                        StringDecoderAlt.decode(new byte[]{}, 138));
                stateChangeToPaused = true;
            }
        }

        LOG.i(ByteStringDecryptor.decrypt(new byte[]{}, 39),
                StringDecoderAlt.decode(new byte[]{}, 172) + key
                        + ByteStringDecryptor.decrypt(new byte[]{}, 1) + state);

        // Recording happens after the flags are computed, and before the final size check, which
        // must see the removal done for state 6.
        super.recordActivityState(activity, state);

        // In state 1 the map is still updated, but nothing is pushed.
        if(StateManager.getInstance().getState() == 1) {
            return;
        }

        // Example: the first activity is created into an empty map, so 3 is pushed. State 1 is not
        // a resume, and the map now holds one entry, so nothing else follows.
        if(stateChangeToForeground) {
            StateManager.getInstance().setState(3);
        }

        if(stateChangeToBackground) {
            StateManager.getInstance().setState(7);
        }

        // A resume of a non-reserved activity pushes 4. The primary activity's pause pushes 5
        // instead.
        if(stateChangeToPaused) {
            StateManager.getInstance().setState(5);
        } else if(state == 3 &&
                ReservedKeys.isNotReserved(activity.getClass().getCanonicalName())) {
            StateManager.getInstance().setState(4);
        }

        // Destroying the last tracked activity ends on 6, after any earlier push in this call.
        if(activityInfos.size() == 0) {
            StateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 2 is handled. The listener removes itself first, so the replay happens once
        // per restoreActivities call.
        if(state == 2) {
            StateManager.getInstance().removeListener(this);

            if(activityInfos.size() > 0) {
                StateManager.getInstance().setState(3);
            }
            if (activityInfos.get(primaryActivityKey) != null) {
                StateManager.getInstance().setState(4);
            }
        }
    }
}
