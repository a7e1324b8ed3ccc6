/*
 * Captures a string and three ints in final fields, each set once in the constructor, for a
 * Runnable whose run is native.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class StringThreeIntRunnable implements Runnable {

    public final String arg1;
    public final int arg2;
    public final int arg3;
    public final int arg4;

    static {
        dXEk7eyMH.classes2Init0(291);
    }

    public StringThreeIntRunnable(SdkUnityActivity activity, String arg1, int arg2, int arg3, int arg4) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public native void run();
}
