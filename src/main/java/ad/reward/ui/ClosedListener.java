/*
 * Implements AdCallbacks.CloseCallback for one AdManager, which the constructor stores in a final
 * field for the native Oo0oOO callback to use.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

import app.vivo.ads.callback.AdCallbacks;

public class ClosedListener implements AdCallbacks.CloseCallback {
    public final AdManager adManager;

    static {
        dXEk7eyMH.classes2Init0(961);
    }

    public ClosedListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public native void Oo0oOO();
}
