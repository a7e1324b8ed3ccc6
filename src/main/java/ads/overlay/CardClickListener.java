/*
 * A click listener bound to one AppCardView; that owner reference is its only state, and the click
 * handling itself is native.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class CardClickListener implements View.OnClickListener {
    public final AppCardView owner;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(709);
    }

    public CardClickListener(AppCardView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
