package app.login.util;

import android.app.Activity;
import android.support.util.dXEk7eyMH;

import app.ui.dialog.listener.Action;

public class NativeHelper {
    private static final String TAG = null;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(286);
    }

    public static native boolean Oo0oOO();

    public static native boolean Oo0oo();

    private static native String OoooOO(String value);

    public static native void o0O0O0oo(Activity activity);

    public static native boolean o0OOo0o0(Activity activity);

    public static native void o0OOooo0(Activity activity, Action action);

    public static native boolean o0ooOOO0();

    public static native void oo0oo0(int value);

    public static native boolean ooO0ooO();

    public static native int ooOOOOOO(String value);

    private static native boolean ooo0oo(String value);
}
