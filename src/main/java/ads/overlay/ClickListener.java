/*
 * Click listener that holds the SplashView it was built with, so its native onClick has that view
 * available when a click arrives.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ClickListener implements View.OnClickListener {

    public final SplashView splashView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(428);
    }

    public ClickListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public native void onClick(View v);
}
