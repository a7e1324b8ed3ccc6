/*
 * Captures one string in a final field, set once in the constructor, before run, whose body is
 * native, executes.
 */
package sdk.core.unity;

import android.support.util.dXEk7eyMH;

public class StringArgRunnableE implements Runnable {

    public final String arg1;

    static {
        dXEk7eyMH.classes2Init0(13);
    }

    public StringArgRunnableE(SdkUnityActivity activity, String arg1) {
        this.arg1 = arg1;
    }

    @Override
    public native void run();
}
