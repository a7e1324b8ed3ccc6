/*
 * Captures an int and a string for a later native run; the types match orderPay(int, String) and
 * boxCallUnity(int, String).
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class IntStringRunnableB implements Runnable {

    public final int arg1;
    public final String arg2;

    static {
        dXEk7eyMH.classes2Init0(316);
    }

    public IntStringRunnableB(SdkUnityActivity activity, int arg1, String arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public native void run();
}
