/*
 * A Runnable with no fields; all its behavior sits in the native run, after one static call at
 * class initialization.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class NoArgRunnableH implements Runnable {

    static {
        dXEk7eyMH.classes2Init0(110);
    }

    public NoArgRunnableH(SdkUnityActivity activity) {
    }

    @Override
    public native void run();
}
