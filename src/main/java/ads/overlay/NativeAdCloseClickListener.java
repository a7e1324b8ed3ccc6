/*
 * A click listener whose constructor accepts a NativeAdView but stores nothing, so the native
 * onClick runs without an owner field.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class NativeAdCloseClickListener implements View.OnClickListener {

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(1003);
    }

    public NativeAdCloseClickListener(NativeAdView owner) {
    }

    @Override
    public native void onClick(View v);
}
