package com.reyun.solar.engine.net.socket;

/**
 * Failure of a TCP request: 504 for a timeout, 500 for any other error, with its message.
 */
public final class CommonError {
    public static final int TIMEOUT = 504;
    public static final int FAILED = 500;

    public int errorCode;
    public Object networkResponse;

    public CommonError(int errorCode, Object networkResponse) {
        this.errorCode = errorCode;
        this.networkResponse = networkResponse;
    }
}
