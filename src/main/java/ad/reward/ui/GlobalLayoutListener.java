/*
 * Native callback for global layout changes in a view tree.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    static
    {
        dXEk7eyMH.classes2Init0(888);
    }

    /**
     * The RewardVideoController argument is accepted but never stored.
     */
    public GlobalLayoutListener(RewardVideoController controller)
    {
    }

    @Override
    public native void onGlobalLayout();
}
