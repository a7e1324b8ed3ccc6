package com.vivo.unionsdk.open;

/** Receives whether the game vibration can be used. */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
