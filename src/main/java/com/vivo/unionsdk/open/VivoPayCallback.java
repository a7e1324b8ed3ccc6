package com.vivo.unionsdk.open;

/** Receives the result of a pay, recharge or withhold pay call. */
public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
