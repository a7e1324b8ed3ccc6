package com.vivo.mobilead.unified.base.callback;

/** Told when an ad view has been shown to the user. */
public interface ExposureCallback {
    void onExposure();
}
