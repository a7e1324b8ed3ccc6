package com.vivo.mobilead.core.status;

/** The SDK's start state as reports carry it. */
public final class SdkStatus {
    public static int status;

    private SdkStatus() {
    }
}
