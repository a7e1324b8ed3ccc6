package app.storage.kv;

import android.support.util.dXEk7eyMH;

public final class StringCodec2 {

    static {
        dXEk7eyMH.classes2Init0(250);
    }

    public static native String Oo0oOO(String input);

    public static native String o0O0O0oo(String input);

}
