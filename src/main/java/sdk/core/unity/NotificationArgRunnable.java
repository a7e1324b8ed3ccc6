/*
 * Captures an int, a string, a long, an int and a raw HashMap, matching notifyNotification's
 * parameter types in order, for a later native run; the map is stored by reference, so later edits
 * to it show through arg5.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class NotificationArgRunnable implements Runnable {

    public final int arg1;
    public final String arg2;
    public final long arg3;
    public final int arg4;
    public final HashMap arg5;

    static {
        dXEk7eyMH.classes2Init0(581);
    }

    public NotificationArgRunnable(SdkUnityActivity activity, int arg1, String arg2, long arg3, int arg4, HashMap arg5) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public native void run();
}
