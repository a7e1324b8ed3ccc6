package com.vivo.mobilead.network;

import android.text.TextUtils;

import java.util.Map;

/**
 * One HTTP request as HttpRequest runs it: method (1 = GET, 2 = POST), URL, parameters, how to parse the answer and
 * whom to hand it to.
 */
public abstract class BaseRequest<T> {
    private final int method;
    private final String url;
    private final ResponseListener<T> listener;
    private boolean encryptEnabled;
    private boolean paramsEncrypted;

    public BaseRequest(int method, String url, ResponseListener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    /** The POST body's parameters; by default the headers the request builds. */
    public Map<String, String> getParams() {
        return getHeaders();
    }

    public String getCharset() {
        return "UTF-8";
    }

    public boolean needsValidation() {
        return true;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getUrl());
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public boolean isParamsEncrypted() {
        return paramsEncrypted;
    }

    public void setParamsEncrypted(boolean paramsEncrypted) {
        this.paramsEncrypted = paramsEncrypted;
    }

    public abstract Map<String, String> getHeaders();

    public abstract T parseResponse(NetworkResponse response) throws RequestException;

    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        if (listener != null) {
            listener.onResponse((T) response);
        }
    }
}
