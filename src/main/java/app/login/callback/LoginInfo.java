package app.login.callback;

import android.support.util.dXEk7eyMH;

import ad.account.login.LoginInfoSetter;

public class LoginInfo implements LoginInfoSetter {
    public String nickname;
    public String authToken;
    public String openId;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(151);
    }

    public native void Oo0oOO(String nickname);

    public native void o0O0O0oo(String authToken);

    public native void o0OOooo0(String openId);

    @Override
    public native String toString();
}
