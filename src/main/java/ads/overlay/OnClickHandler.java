/*
 * Stateless click listener: the SplashView passed in is discarded and all click handling lives in
 * native onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class OnClickHandler implements View.OnClickListener {

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(852);
    }

    public OnClickHandler(SplashView splashView) {
    }

    @Override
    public native void onClick(View v);
}
