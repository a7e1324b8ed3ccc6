package com.vivo.unionsdk.open;

/** Receives the answer to a command sent with sendCommand. */
public interface VivoCallback {
    void onCallbackResult(String commandId, String message, String data);
}
