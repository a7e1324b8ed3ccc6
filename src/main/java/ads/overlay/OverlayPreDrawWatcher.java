package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

public class OverlayPreDrawWatcher implements ViewTreeObserver.OnPreDrawListener {
    public final OverlayView overlayView;

    static {
        dXEk7eyMH.classes2Init0(172);
    }

    public OverlayPreDrawWatcher(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public native boolean onPreDraw();
}
