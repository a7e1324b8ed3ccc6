package com.vivo.mobilead.antifraud.net.http;

/** Callback of one fingerprint request; the client fills {@link #httpRequest} before it sends. */
public abstract class RequestCallback<T> {
    public final boolean autoRun;
    public final int retryLimit;
    public HttpRequest httpRequest;

    public RequestCallback(boolean autoRun, int retryLimit) {
        this.autoRun = autoRun;
        this.retryLimit = retryLimit;
    }

    public abstract void onResponse(String result);

    /** Returns true when the request gives up (no attempt left), false when the client tries again. */
    public boolean onRequestFailure(String result, int errcode) {
        return httpRequest == null || httpRequest.attempt + 1 >= httpRequest.maxAttempts;
    }

    /** The request as it is being sent. */
    public static class HttpRequest {
        public final String url;
        public byte[] body;
        public int attempt;
        public final int maxAttempts;
        public volatile boolean cancelled;

        public HttpRequest(String url, byte[] body, int maxAttempts) {
            this.url = url;
            this.body = body;
            this.maxAttempts = maxAttempts;
        }
    }
}
