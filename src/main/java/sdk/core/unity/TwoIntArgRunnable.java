/*
 * Captures two ints for a later native run, matching orderPay(int, int) and
 * getInviteDevoteList(int, int) by type.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class TwoIntArgRunnable implements Runnable {

    public final int arg1;
    public final int arg2;

    static {
        dXEk7eyMH.classes2Init0(222);
    }

    public TwoIntArgRunnable(SdkUnityActivity activity, int arg1, int arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public native void run();
}
