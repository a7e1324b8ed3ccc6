/*
 * Touch listener that discards its SplashView argument. By the View.OnTouchListener contract,
 * native onTouch returns true when it consumes the event.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(225);
    }

    public TouchListener(SplashView splashView) {
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
