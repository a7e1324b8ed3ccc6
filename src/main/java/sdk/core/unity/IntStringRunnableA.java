/*
 * Despite its name it captures three ints and a string, the same layout as
 * IntIntIntStringRunnable; its native run is separate, so the class chosen decides the behavior.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class IntStringRunnableA implements Runnable {

    public final int arg1;
    public final int arg2;
    public final int arg3;
    public final String arg4;

    static {
        dXEk7eyMH.classes2Init0(460);
    }

    public IntStringRunnableA(SdkUnityActivity activity, int arg1, int arg2, int arg3, String arg4) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public native void run();
}
