package app.login.callback;

import android.support.util.dXEk7eyMH;

import com.vivo.unionsdk.open.VivoAccountCallback;

import ad.account.login.LoginCallback;

public class AccountLoginCallback implements VivoAccountCallback {
    public final AccountManager manager;
    public final LoginCallback loginCallback;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(248);
    }

    public AccountLoginCallback(AccountManager manager, LoginCallback loginCallback) {
        this.manager = manager;
        this.loginCallback = loginCallback;
    }

    @Override
    public native void onVivoAccountLogin(final String authToken, final String userId, final String nickname);

    @Override
    public native void onVivoAccountLogout(final int errorCode);

    @Override
    public native void onVivoAccountLoginCancel();
}
