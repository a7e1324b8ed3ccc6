/*
 * Captures two ints and a string in final fields for a later native run, matching orderPay(int,
 * int, String) in order and type.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class IntIntStringRunnable implements Runnable {

    public final int arg1;
    public final int arg2;
    public final String arg3;

    static {
        dXEk7eyMH.classes2Init0(537);
    }

    public IntIntStringRunnable(SdkUnityActivity activity, int arg1, int arg2, String arg3) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public native void run();
}
