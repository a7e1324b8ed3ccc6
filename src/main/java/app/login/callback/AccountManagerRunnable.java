package app.login.callback;

import android.support.util.dXEk7eyMH;

public class AccountManagerRunnable implements Runnable {

    public final AccountManager manager;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(982);
    }

    public AccountManagerRunnable(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
