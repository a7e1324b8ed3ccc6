/*
 * Handles touch events on behalf of a RewardVideoController and keeps a reference to an ad view.
 * The onTouch method is native, and its boolean result tells Android whether the event was
 * consumed.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener
{
    public final View adView;
    public final RewardVideoController controller;

    static
    {
        dXEk7eyMH.classes2Init0(479);
    }

    public TouchListener(RewardVideoController controller, View adView)
    {
        this.controller = controller;
        this.adView = adView;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent motionEvent);
}
