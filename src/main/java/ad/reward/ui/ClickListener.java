/*
 * Stores a RewardVideoController, an AdParam and a flag for a click handler whose onClick body is
 * native. The Java side only captures those three values at construction.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

import ad.base.AdParam;

public class ClickListener implements View.OnClickListener {
    public final boolean flag;
    public final AdParam adParam;
    public final RewardVideoController controller;

    static {
        // Runs once, with a fixed number, when the class is first initialized, which happens
        // before any instance can exist.
        dXEk7eyMH.classes2Init0(881);
    }

    /**
     * All three fields are final, so a listener keeps the same controller, parameter and flag for
     * its whole life.
     */
    public ClickListener(RewardVideoController controller, AdParam adParam, boolean flag) {
        this.controller = controller;
        this.adParam = adParam;
        this.flag = flag;
    }

    @Override
    public native void onClick(View view);
}
