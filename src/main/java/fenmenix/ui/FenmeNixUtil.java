/*
 * Static entry points, all native: one turns a Context into a FenmeNixBuilder, and two take a
 * String sid.
 */
package fenmenix.ui;

import android.content.Context;
import android.support.util.dXEk7eyMH;

public class FenmeNixUtil {
    static {
        dXEk7eyMH.classes2Init0(136);
    }

    public static native FenmeNixBuilder o0OOooo0(Context context);

    public static native void Oo0oOO(String sid);

    public static native void o0O0O0oo(String sid);
}
