/*
 * A click listener holding the ImageAdView it serves; the owner reference is all its state, and
 * the onClick body is native.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ImageAdClickListener implements View.OnClickListener {
    public final ImageAdView owner;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(925);
    }

    public ImageAdClickListener(ImageAdView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
