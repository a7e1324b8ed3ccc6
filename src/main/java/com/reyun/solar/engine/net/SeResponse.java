package com.reyun.solar.engine.net;

/**
 * An answer: the HTTP status code, or a negative code for a transport error (-1 no response, -3
 * IO error, -4 timeout), with the body or the error message.
 */
public final class SeResponse {

    public final int code;
    public final String message;
    public final SeResponseBody body;

    public SeResponse(int code, String message, SeResponseBody body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public SeResponseBody body() {
        return body;
    }

    public int code() {
        return code;
    }

    public static String getMessage(SeResponse response) {
        if (response == null) {
            return "Error,response is null";
        }
        return "code: " + response.code + ", " + response.message;
    }
}
