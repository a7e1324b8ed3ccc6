/*
 * Carries one int, fixed at construction in a final field, into a Runnable whose run body is
 * native.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class IntArgRunnable implements Runnable {

    public final int arg1;

    static {
        dXEk7eyMH.classes2Init0(555);
    }

    public IntArgRunnable(SdkUnityActivity activity, int arg1) {
        this.arg1 = arg1;
    }

    @Override
    public native void run();

}
