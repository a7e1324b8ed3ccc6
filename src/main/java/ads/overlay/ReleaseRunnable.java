/*
 * Runnable carrying a SplashView reference, so that view is available whenever its native run
 * method executes.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;

public class ReleaseRunnable implements Runnable {
    public final SplashView splashView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(73);
    }

    public ReleaseRunnable(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public native void run();
}
