package com.vivo.mobilead.deviceid.oaid;

/** Told the OAID once it is read, or why it could not be. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailed(Exception exception);
}
