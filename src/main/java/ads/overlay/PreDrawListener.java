/*
 * Pre-draw listener bound to a SplashView and its ad layout. By the ViewTreeObserver contract, a
 * true result from native onPreDraw lets the pending draw proceed and a false result cancels it.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

import com.widget.AspectRatioLayout;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashView splashView;
    public final AspectRatioLayout adData;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(293);
    }

    public PreDrawListener(SplashView splashView, AspectRatioLayout adData) {
        this.splashView = splashView;
        this.adData = adData;
    }

    @Override
    public native boolean onPreDraw();
}
