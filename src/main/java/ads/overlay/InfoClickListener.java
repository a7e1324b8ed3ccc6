/*
 * A final click listener tied to a SplashView owner; it stores only that reference and handles
 * each click in a native final onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class InfoClickListener implements View.OnClickListener {
    public final SplashView owner;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(536);
    }

    public InfoClickListener(SplashView owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View v);
}
