package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The media app's callback for AdManager.init: told once whether the SDK came up in time. */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
