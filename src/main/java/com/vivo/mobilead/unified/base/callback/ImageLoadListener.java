package com.vivo.mobilead.unified.base.callback;

/** Told when a native express ad's view has its material and is shown. */
public interface ImageLoadListener {
    void onShown();
}
