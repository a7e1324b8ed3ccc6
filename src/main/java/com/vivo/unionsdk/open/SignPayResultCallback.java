package com.vivo.unionsdk.open;

/** Receives the result of a sign pay. */
public interface SignPayResultCallback {
    void onSignPayResult(int resultCode, String data);
}
