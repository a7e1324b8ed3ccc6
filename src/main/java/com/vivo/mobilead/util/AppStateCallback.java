package com.vivo.mobilead.util;

/** Told when the last activity of the media app is gone. */
public interface AppStateCallback {
    void onDestroyed();
}
