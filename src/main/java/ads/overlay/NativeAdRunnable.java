/*
 * A Runnable holding one NativeAdImageView, fixed at construction, for the natively implemented
 * run to act on.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;

public class NativeAdRunnable implements Runnable {

    public final NativeAdImageView outer;

    static {
        dXEk7eyMH.classes2Init0(798);
    }

    public NativeAdRunnable(NativeAdImageView outer) {
        this.outer = outer;
    }

    @Override
    public native void run();
}
