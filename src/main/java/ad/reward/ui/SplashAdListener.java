/*
 * Receives splash ad events from UnifiedVivoSplashAdListener: click, show, ready with the ad view,
 * failure with a VivoAdError, time over and skip. The constructor captures the SplashAgent,
 * AdParam, posId and AdViewHost of one request in final fields. Each listener is therefore bound
 * to a single splash load, and its handlers act on that request's values.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.base.AdParam;
import ad.base.AdViewHost;

public class SplashAdListener implements UnifiedVivoSplashAdListener {
    public final SplashAgent splashAgent;
    public final AdParam adParam;
    public final String posId;
    public final AdViewHost host;

    static {
        dXEk7eyMH.classes2Init0(426);
    }

    public SplashAdListener(SplashAgent splashAgent, AdParam adParam, String posId, AdViewHost host) {
        this.splashAgent = splashAgent;
        this.adParam = adParam;
        this.posId = posId;
        this.host = host;
    }

    @Override
    public native void onAdClick();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdReady(View view);

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdTimeOver();

    @Override
    public native void onAdSkip();
}
