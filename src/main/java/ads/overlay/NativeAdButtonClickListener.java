/*
 * A click listener that keeps a reference to its NativeAdImageView, so that the natively
 * implemented onClick can act on that view when clicked.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class NativeAdButtonClickListener implements View.OnClickListener {
    public final NativeAdImageView outer;

    static {
        dXEk7eyMH.classes2Init0(950);
    }

    public NativeAdButtonClickListener(NativeAdImageView outer) {
        this.outer = outer;
    }

    @Override
    public native void onClick(View v);
}
