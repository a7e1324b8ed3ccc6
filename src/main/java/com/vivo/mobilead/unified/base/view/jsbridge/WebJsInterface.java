package com.vivo.mobilead.unified.base.view.jsbridge;

/** What an H5 ad page may call on its web view: whether it is seen, its own ad events, and the app's download. */
public interface WebJsInterface {
    Boolean isViewable();

    void reportAdEvent(String eventType, String ext);

    void downloadApp();
}
