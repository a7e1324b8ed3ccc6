/*
 * A click listener bound to one NativeAdTextView, fixed at construction, so that the natively
 * implemented onClick can reach it besides the clicked View.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdTextView textView;

    static {
        dXEk7eyMH.classes2Init0(956);
    }

    public NativeAdClickListener(NativeAdTextView textView) {
        this.textView = textView;
    }

    @Override
    public native void onClick(View v);
}
