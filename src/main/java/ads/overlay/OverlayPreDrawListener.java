package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

public class OverlayPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final OverlayView overlayView;

    static {
        dXEk7eyMH.classes2Init0(176);
    }

    public OverlayPreDrawListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public native boolean onPreDraw();
}
