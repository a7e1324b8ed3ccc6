package app.storage.kv;

import android.support.util.dXEk7eyMH;

import app.registry.InstanceRegistry;

public class NativeSession extends InstanceRegistry {

    public long counter = 0L;
    public long nativeHandle;

    static {
        dXEk7eyMH.classes2Init0(308);
    }

    public static native NativeSession Oo0oOO();

    public native void init();

    public native long o0O0O0oo();

    public native int o0OOooo0();

}
