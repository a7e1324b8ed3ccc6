/*
 * Click listener that stores nothing from the CountdownView it receives, leaving native onClick
 * without any view reference in a field.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class CountdownCloseListener implements View.OnClickListener {

    static {
        // native initialisation for this class
        dXEk7eyMH.classes2Init0(107);
    }

    public CountdownCloseListener(CountdownView countdownView) {
    }

    @Override
    public native void onClick(View view);
}
