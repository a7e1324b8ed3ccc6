/*
 * Packages one splash fetch as a Runnable. It captures the SplashAgent, posId, AdParam and
 * AdViewHost at construction in final fields, so run sees exactly those values whenever it is
 * called.
 */
package ad.reward.ui;

import android.support.util.dXEk7eyMH;

import ad.base.AdParam;
import ad.base.AdViewHost;

public class SplashFetchRunnable implements Runnable {
    public final SplashAgent splashAgent;
    public final String posId;
    public final AdParam adParam;
    public final AdViewHost host;

    static {
        dXEk7eyMH.classes2Init0(551);
    }

    public SplashFetchRunnable(SplashAgent splashAgent, String posId, AdParam adParam, AdViewHost host) {
        this.splashAgent = splashAgent;
        this.posId = posId;
        this.adParam = adParam;
        this.host = host;
    }

    @Override
    public native void run();
}
