/*
 * Wraps a RewardAdListener so it can be passed wherever a Runnable is expected. The run method is
 * native.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

public class ListenerRunnable implements Runnable {
    public final RewardAdListener listener;

    static {
        dXEk7eyMH.classes2Init0(987);
    }

    public ListenerRunnable(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
