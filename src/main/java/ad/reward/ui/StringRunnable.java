/*
 * Pairs a RewardAdListener with a String value inside a Runnable, so the native run body can use
 * both when it is executed.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

public class StringRunnable implements Runnable {
    public final RewardAdListener listener;
    public final String value;

    static {
        dXEk7eyMH.classes2Init0(93);
    }

    public StringRunnable(RewardAdListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public native void run();
}
