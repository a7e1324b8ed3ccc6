// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.Helper;

import android.view.Gravity;

public class RtlHelper {
    /** Swaps left and right in a gravity. */
    public static int resolveRtlGravity(int gravity) {
        int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (h == Gravity.LEFT) {
            return (gravity & ~Gravity.LEFT) | Gravity.RIGHT;
        }
        if (h == Gravity.RIGHT) {
            return (gravity & ~Gravity.RIGHT) | Gravity.LEFT;
        }
        return gravity;
    }
}
