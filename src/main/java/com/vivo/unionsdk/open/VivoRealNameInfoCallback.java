package com.vivo.unionsdk.open;

/** Receives the account's real-name state. */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
