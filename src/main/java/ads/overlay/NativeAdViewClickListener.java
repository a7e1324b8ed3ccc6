/*
 * A click listener whose constructor takes a NativeAdImageView but keeps no reference to it;
 * onClick is implemented natively.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class NativeAdViewClickListener implements  View.OnClickListener{
    static {
        dXEk7eyMH.classes2Init0(359);
    }

    public NativeAdViewClickListener(NativeAdImageView contentView) {

    }
    @Override
    public native void onClick(View v);
}
