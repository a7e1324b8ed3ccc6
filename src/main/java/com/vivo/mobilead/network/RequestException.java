/*
 * Carries a numeric code and an optional message, which stays null with the one-argument
 * constructor. Because it extends Throwable directly, catch (Exception) blocks do not catch it.
 */
package com.vivo.mobilead.network;

/**
 * 将网络请求相关错误包装成为通用异常
 */

public class RequestException extends Throwable {
    public RequestException(int code, String message) {
        this(code);
        this.message = message;
    }

    public RequestException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    private int code;
    private String message;
}
