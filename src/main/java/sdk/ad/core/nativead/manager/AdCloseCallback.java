/*
 * Ties one ad's close event to the manager by holding a NativeAdManager and the AdParam of that
 * ad; onClose has a native body and is reached through the AdCloseListener interface.
 */
package sdk.ad.core.nativead.manager;

import android.support.util.dXEk7eyMH;

import ad.base.AdParam;
import sdk.ad.core.nativead.view.AdCloseListener;

public class AdCloseCallback implements AdCloseListener {

    public final NativeAdManager manager;
    public final AdParam adParam;

    public AdCloseCallback(NativeAdManager manager, AdParam adParam) {
        this.manager = manager;
        this.adParam = adParam;
    }

    static {
        dXEk7eyMH.classes2Init0(467);
    }

    @Override
    public native void onClose();

}
