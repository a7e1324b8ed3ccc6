/*
 * A global layout listener tied to one NativeAdImageView, so that the natively implemented
 * onGlobalLayout can act on that view after layout passes.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

public class NativeAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeAdImageView outer;

    static {
        dXEk7eyMH.classes2Init0(985);
    }

    public NativeAdLayoutListener(NativeAdImageView outer) {
        this.outer = outer;
    }

    @Override
    public native void onGlobalLayout();
}
