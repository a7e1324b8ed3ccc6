package app.login.task;

import android.app.Activity;
import android.support.util.dXEk7eyMH;

public class LoginReflectorRunnable implements Runnable {

   public final Activity activity;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(947);
    }

    public LoginReflectorRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
