/*
 * Captures eight values, typed int, int, string, string, int, string, string, string, in final
 * fields so a Runnable can carry them to a later run, whose body is native; the order and types
 * match orderPay(int, int, String, String, int, String, String, String) on the activity.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class EightArgRunnableB implements Runnable {

    public final int arg1;
    public final int arg2;
    public final String arg3;
    public final String arg4;
    public final int arg5;
    public final String arg6;
    public final String arg7;
    public final String arg8;

    static {
        dXEk7eyMH.classes2Init0(118);
    }

    public EightArgRunnableB(SdkUnityActivity activity, int arg1, int arg2, String arg3, String arg4, int arg5, String arg6, String arg7, String arg8) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
    }

    @Override
    public native void run();

}
