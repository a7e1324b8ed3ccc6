/*
 * Holds one static native method, Oo0oOO, that returns an int; the class keeps no state.
 */
package sdk.ad.core.nativead.util;

import android.support.util.dXEk7eyMH;

public class AdNativeLib {
    static {
        dXEk7eyMH.classes2Init0(804);
    }

    public static native int Oo0oOO();
}
