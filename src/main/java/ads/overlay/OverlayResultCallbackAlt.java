package ads.overlay;

import android.support.util.dXEk7eyMH;

import ad.base.AdParam;

public class OverlayResultCallbackAlt implements SplashView.ResultCallback {
    public final OverlayView overlayView;

    static {
        dXEk7eyMH.classes2Init0(637);
    }

    public OverlayResultCallbackAlt(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public native int Oo0oOO(AdParam adParam);
}
