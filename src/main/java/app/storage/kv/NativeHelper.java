package app.storage.kv;

import android.content.Context;
import android.support.util.dXEk7eyMH;

import app.registry.InstanceRegistry;

public class NativeHelper extends InstanceRegistry {

    static {
        dXEk7eyMH.classes2Init0(247);
    }

    public static native boolean o0O0O0oo(String input,Context context);

    public static native String Oo0oOO(String pkg,Context context);


}
