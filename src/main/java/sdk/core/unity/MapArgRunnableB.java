/*
 * Holds one raw HashMap reference, not a copy, so edits to that map before run executes are
 * visible through arg1.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class MapArgRunnableB implements Runnable {

    public final HashMap arg1;

    static {
        dXEk7eyMH.classes2Init0(1019);
    }

    public MapArgRunnableB(SdkUnityActivity activity, HashMap arg1) {
        this.arg1 = arg1;
    }

    @Override
    public native void run();

}
