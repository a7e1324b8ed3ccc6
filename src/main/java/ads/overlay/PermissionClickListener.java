/*
 * A final click listener that keeps a NativeAdTextView owner as its only state; each click goes to
 * a native final onClick that can use it.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public final class PermissionClickListener implements View.OnClickListener {
    public final NativeAdTextView owner;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(496);
    }

    public PermissionClickListener(NativeAdTextView owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View v);
}
