package com.vivo.secboxsdk;

/**
 * 安全盒加解密异常，携带错误码
 */
public class SecBoxCipherException extends Exception {

    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
