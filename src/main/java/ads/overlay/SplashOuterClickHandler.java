/*
 * Final click listener tied to a SplashView. The view reference is fixed at construction, and each
 * click goes to native onClick for handling.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class SplashOuterClickHandler implements View.OnClickListener {
    public final SplashView splashView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(831);
    }

    public SplashOuterClickHandler(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final native void onClick(View v);
}
