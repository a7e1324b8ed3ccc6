/*
 * Has the same constructor and field layout as FiveArgRunnableA, so the class instantiated, not
 * the values passed, decides which native run executes.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class FiveArgRunnableB implements Runnable {

    public final String arg1;
    public final int arg2;
    public final int arg3;
    public final int arg4;
    public final int arg5;

    static {
        dXEk7eyMH.classes2Init0(807);
    }

    public FiveArgRunnableB(SdkUnityActivity activity, String arg1, int arg2, int arg3, int arg4, int arg5) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public native void run();

}
