/*
 * Wraps one BaseAdView so that an action on it can be posted as a Runnable; run() has a native
 * body.
 */
package sdk.ad.core.nativead.view;

import android.support.util.dXEk7eyMH;

public class BaseAdViewRunnable implements Runnable {
    public final BaseAdView baseAdView;

    public BaseAdViewRunnable(BaseAdView baseAdView) {
        this.baseAdView = baseAdView;
    }

    static {
        dXEk7eyMH.classes2Init0(890);
    }

    @Override
    public native void run();
}
