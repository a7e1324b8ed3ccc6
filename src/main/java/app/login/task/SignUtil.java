package app.login.task;

import android.support.util.dXEk7eyMH;

import java.util.Map;

public class SignUtil {
    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(1028);
    }

    public static native String Oo0oOO(Map<String, String> params, boolean flag1, boolean flag2);

    public static native Map<String, String> ooo0oo(Map<String, String> params);

    public static native String o0O0O0oo(Map<String, String> params, String secret);

    public static native String o0OOooo0(String input);
}
