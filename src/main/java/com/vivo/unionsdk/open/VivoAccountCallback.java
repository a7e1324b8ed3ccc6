package com.vivo.unionsdk.open;

/** Receives the account's login, logout and login cancel. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String authToken, String openId, String userName);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
