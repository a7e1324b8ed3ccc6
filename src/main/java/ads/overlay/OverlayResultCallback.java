package ads.overlay;

import android.support.util.dXEk7eyMH;

import ad.base.AdParam;

public class OverlayResultCallback implements SplashView.ResultCallback {
    public final OverlayView overlayView;

    static {
        dXEk7eyMH.classes2Init0(1022);
    }

    public OverlayResultCallback(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public native int Oo0oOO(AdParam adParam);
}
