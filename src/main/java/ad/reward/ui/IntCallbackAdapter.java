/*
 * Adapts the IntCallback interface to a RewardAdListener. The listener is stored at construction,
 * and the native Oo0oOO receives the int value.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

import app.push.client.callback.IntCallback;

public class IntCallbackAdapter implements IntCallback {
    public final RewardAdListener listener;

    static {
        dXEk7eyMH.classes2Init0(123);
    }

    public IntCallbackAdapter(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void Oo0oOO(int i);
}
