package com.vivo.unionsdk.open;

/** Told when the SDK finished its init. */
public interface SdkInitCallback {
    void onInitFinished();
}
