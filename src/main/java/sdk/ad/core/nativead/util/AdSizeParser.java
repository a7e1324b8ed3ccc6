/*
 * Maps a size string to a Pair of two Integers through one static native method; the class keeps
 * no state.
 */
package sdk.ad.core.nativead.util;

import android.support.util.dXEk7eyMH;
import android.util.Pair;

public class AdSizeParser {
    static {
        dXEk7eyMH.classes2Init0(383);
    }

    public static native Pair<Integer, Integer> Oo0oOO(String sizeStr);
}
