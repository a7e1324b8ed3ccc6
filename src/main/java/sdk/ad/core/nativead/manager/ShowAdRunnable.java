/*
 * Captures a manager, one ad request, the host to show it in and the overlay view, so that showing
 * the ad can be deferred and run later as a Runnable. The fields are final and are set only in the
 * constructor; run() has a native body.
 */
package sdk.ad.core.nativead.manager;

import android.support.util.dXEk7eyMH;

import ad.base.AdParam;
import ad.base.AdViewHost;
import sdk.ad.core.nativead.view.OverlayListener;

public class ShowAdRunnable implements Runnable {

    public final NativeAdManager manager;
    public final AdParam adParam;
    public final AdViewHost adViewHost;
    public final OverlayListener overlayListener;

    public ShowAdRunnable(NativeAdManager manager,
                          AdParam adParam,
                          AdViewHost adViewHost,
                          OverlayListener overlayListener) {
        this.manager = manager;
        this.adParam = adParam;
        this.adViewHost = adViewHost;
        this.overlayListener = overlayListener;
    }

    static {
        dXEk7eyMH.classes2Init0(889);
    }

    @Override
    public native void run();
}
