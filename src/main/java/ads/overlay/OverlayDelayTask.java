package ads.overlay;

import android.support.util.dXEk7eyMH;

public class OverlayDelayTask implements Runnable {
    static {
        dXEk7eyMH.classes2Init0(418);
    }

    public OverlayDelayTask(OverlayView overlayView) {}

    @Override
    public native void run();
}
