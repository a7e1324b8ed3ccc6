/*
 * Runnable that keeps only the RelativeLayout it is given; the SplashView argument is dropped, so
 * native run has no SplashView field.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.widget.RelativeLayout;

public class LayoutRunnable implements Runnable {
    public final RelativeLayout target;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(572);
    }

    public LayoutRunnable(SplashView splashView, RelativeLayout target) {
        this.target = target;
    }

    @Override
    public native void run();
}
