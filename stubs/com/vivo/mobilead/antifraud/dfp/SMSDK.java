package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for the device-fingerprint SDK's native hook SMSDK, which is not part of this project. xx6 would unseal a
 * stored id with the name of its store; here the id is returned as it was stored.
 */
public final class SMSDK {

    private SMSDK() {
    }

    public static String xx6(String value, String storeName) {
        return value;
    }
}
