package app.login.task;

import android.app.Activity;
import android.support.util.dXEk7eyMH;

import java.lang.reflect.Field;

import app.codec2.DeveloperKey;

public class LoginReflector {
    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(262);
        DeveloperKey.getDecodedText(new byte[]{}, 80);
    }

    public static Field targetField;

    public static void restart() {
        ooOOOOOO();
    }

    public static void detach(Activity activity) {
        ooo0oo(activity);
    }

    public static native void o0OOooo0(Activity activity);

    public static native void ooo0oo(Activity activity);

    public static native void ooOOOOOO();

}
