package ad.reward.motion;

import android.view.MotionEvent;

/**
 * Takes the touches on a reward ad.
 */
public interface MotionEventListener {
    void Oo0oOO(MotionEvent motionEvent);
}
