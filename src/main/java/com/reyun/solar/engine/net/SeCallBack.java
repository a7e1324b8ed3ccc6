package com.reyun.solar.engine.net;

/**
 * Result of one request: onSuccess for an HTTP 2xx answer, onFailed for any other answer or a
 * transport error.
 */
public interface SeCallBack {

    void onSuccess(SeRequest request, SeResponse response);

    void onFailed(SeRequest request, SeResponse response);
}
