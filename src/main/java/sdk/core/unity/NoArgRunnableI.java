/*
 * A Runnable with no fields; all its behavior sits in the native run, after one static call at
 * class initialization.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class NoArgRunnableI implements Runnable {

    static {
        dXEk7eyMH.classes2Init0(1041);
    }

    public NoArgRunnableI(SdkUnityActivity activity) {
    }

    @Override
    public native void run();
}
