/*
 * Click listener whose constructor ignores its SplashView argument and keeps no state, so native
 * onClick works without a stored view.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(311);
    }

    public CloseClickListener(SplashView view) {
    }

    @Override
    public native void onClick(View v);
}
