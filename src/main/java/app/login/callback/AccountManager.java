package app.login.callback;

import android.app.Activity;
import android.content.Context;
import android.support.util.dXEk7eyMH;

import java.util.concurrent.CopyOnWriteArrayList;

import ad.account.login.DialogRequest;
import ad.account.login.LoginCallback;

public class AccountManager {
    public static AccountManager instance;
    public boolean loggedIn;
    public String token;
    public LoginCallback loginCallback;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(878);
    }

    public AccountManager() {
        dialogRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    public static LoginInfo passLoginInfo(LoginInfo info) {
        return info;
    }

    public static native AccountManager Oo0oo();

    public static LoginCallback getLoginCallback(AccountManager manager) {
        return manager.loginCallback;
    }

    public static String getToken(AccountManager manager) {
        return manager.token;
    }

    public native boolean OoooOO();

    public native void o0OOo0o0(Context context);

    public native void ooO0ooO(Activity activity, LoginCallback callback);

    public native void o0ooOOO0(Context context);

    public native void oo0oo0(String value);

    public native void ooOOOOOO(String value);

    public native void ooo0oo(DialogRequest request);

    public CopyOnWriteArrayList<DialogRequest> dialogRequests;
}
