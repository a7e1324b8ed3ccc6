/*
 * Final click listener tied to an OverlayView. The reference is fixed at construction, and every
 * click on the attached view is handled by native onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class SplashSkipClickHandler implements View.OnClickListener {
    public final OverlayView overlayView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(243);
    }

    public SplashSkipClickHandler(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public final native void onClick(View v);
}
