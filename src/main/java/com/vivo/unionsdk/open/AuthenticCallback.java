package com.vivo.unionsdk.open;

/** Told when the authentication of the app failed. */
public interface AuthenticCallback {
    void verifyFailed(int code);
}
