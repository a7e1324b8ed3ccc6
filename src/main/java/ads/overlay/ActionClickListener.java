/*
 * A click listener that holds the NativeAdView it was built for and passes each click to a native
 * onClick body.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final NativeAdView owner;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(219);
    }

    public ActionClickListener(NativeAdView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
