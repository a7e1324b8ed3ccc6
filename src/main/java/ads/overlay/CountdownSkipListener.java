/*
 * Click listener keeping a final CountdownView reference for its native onClick; the reference is
 * set once in the constructor and never changes.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class CountdownSkipListener implements View.OnClickListener {
    public final CountdownView countdownView;

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(448);
    }

    public CountdownSkipListener(CountdownView countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public native void onClick(View v);
}
