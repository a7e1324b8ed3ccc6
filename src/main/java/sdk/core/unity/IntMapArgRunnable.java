/*
 * Pairs an int with a raw HashMap for a later native run, matching orderPay(int, HashMap) in
 * order.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class IntMapArgRunnable implements Runnable {

    public final int arg1;
    public final HashMap arg2;

    static {
        dXEk7eyMH.classes2Init0(66);
    }

    /**
     * Stores the map reference itself, so changes made to that map before run executes are visible
     * through arg2.
     */
    public IntMapArgRunnable(SdkUnityActivity activity, int arg1, HashMap arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public native void run();

}
