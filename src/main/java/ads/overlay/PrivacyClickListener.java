/*
 * A final click listener that keeps an OnboardingPageView owner as its only state, with each click
 * handled by a native final onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class PrivacyClickListener implements View.OnClickListener {
    public final OnboardingPageView owner;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(944);
    }

    public PrivacyClickListener(OnboardingPageView owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View v);
}
