package com.reyun.solar.engine.net.socket;

/**
 * Progress and result of one TCP request.
 */
public interface IListener {

    void onSuccess(Response response);

    void onError(CommonError error);

    void onRetry();

    void onPreExecute();

    void onProgressChange(long total, long progress);

    void onFinish();

    void onCancel();

    void onNetworking();
}
