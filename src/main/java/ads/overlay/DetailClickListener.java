/*
 * A click listener whose constructor takes an AppCardView but keeps no reference to it; the click
 * body is native.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class DetailClickListener implements View.OnClickListener {

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(994);
    }

    public DetailClickListener(AppCardView from) {
    }

    @Override
    public native void onClick(View v);
}
