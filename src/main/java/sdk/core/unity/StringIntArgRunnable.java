/*
 * Captures a string and an int for a later native run, matching orderPay(String, int) in order and
 * type.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class StringIntArgRunnable implements Runnable {

    public final String arg1;
    public final int arg2;

    static {
        dXEk7eyMH.classes2Init0(12);
    }

    public StringIntArgRunnable(SdkUnityActivity activity, String arg1, int arg2) {
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public native void run();
}
