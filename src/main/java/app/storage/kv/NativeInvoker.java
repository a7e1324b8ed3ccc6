package app.storage.kv;

import android.support.util.dXEk7eyMH;

public class NativeInvoker {

    static {
        dXEk7eyMH.classes2Init0(931);
    }

    public static native Object Oo0oOO(String input,String input2,Object... obs);

}
