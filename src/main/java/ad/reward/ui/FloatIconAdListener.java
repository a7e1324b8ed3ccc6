/*
 * Receives the float icon ad lifecycle callbacks for one AdParam: ready, show, click, close and
 * failure. Each handler is native and holds a reference to a FloatIconAdController.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.base.AdParam;

public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener
{
    public final AdParam adParam;
    public final FloatIconAdController controller;

    static
    {
        dXEk7eyMH.classes2Init0(1024);
    }

    /**
     * Both references are final, so one listener serves one controller and parameter pair for its
     * whole life.
     */
    public FloatIconAdListener(FloatIconAdController controller, AdParam adParam)
    {
        this.controller = controller;
        this.adParam = adParam;
    }

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    /**
     * The library passes a VivoAdError that describes the failure.
     */
    @Override
    public native void onAdFailed(VivoAdError vivoAdError);
}
