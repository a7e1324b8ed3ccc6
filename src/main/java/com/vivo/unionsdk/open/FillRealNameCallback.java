package com.vivo.unionsdk.open;

/** Receives the state after the player filled the real-name info. */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
