/*
 * Despite its name it holds a string, two ints and a string, matching orderPayWithType(String,
 * int, int, String) in order and type, for a later native run.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class TwoStringArgRunnableH implements Runnable {

    public final String arg1;
    public final int arg2;
    public final int arg3;
    public final String arg4;

    static {
        dXEk7eyMH.classes2Init0(592);
    }

    public TwoStringArgRunnableH(SdkUnityActivity activity, String arg1, int arg2, int arg3, String arg4) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public native void run();
}
