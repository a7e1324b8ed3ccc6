/*
 * Forwards MotionEvent objects through the native Oo0oOO and carries the RewardAdListener given at
 * construction. It implements MotionEventListener from the ad.reward.motion package.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;

import ad.reward.motion.MotionEventListener;

public class MotionListener implements MotionEventListener
{
    public final RewardAdListener listener;

    static
    {
        dXEk7eyMH.classes2Init0(997);
    }

    public MotionListener(RewardAdListener listener)
    {
        this.listener = listener;
    }

    @Override
    public native void Oo0oOO(MotionEvent motionEvent);
}
