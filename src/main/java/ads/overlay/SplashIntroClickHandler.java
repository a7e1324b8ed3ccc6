/*
 * Final click listener tied to an OnboardingPageView. The page reference is fixed at construction,
 * and each click goes to native onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class SplashIntroClickHandler implements View.OnClickListener {
    public final OnboardingPageView pageView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(26);
    }

    public SplashIntroClickHandler(OnboardingPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final native void onClick(View v);
}
