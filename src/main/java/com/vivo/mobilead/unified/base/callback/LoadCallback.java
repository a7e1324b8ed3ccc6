package com.vivo.mobilead.unified.base.callback;

/** Told when a resource load is done, with what it loaded (null when it failed). */
public interface LoadCallback {
    void onLoaded(String url, Object result);
}
