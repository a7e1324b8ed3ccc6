/*
 * Captures two strings in final fields at construction, so a later call to the native run sees
 * them unchanged.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class TwoStringArgRunnableA implements Runnable {

    public final String arg1;
    public final String arg2;

    static {
        dXEk7eyMH.classes2Init0(801);
    }

    public TwoStringArgRunnableA(SdkUnityActivity activity, String arg1, String arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public native void run();
}
