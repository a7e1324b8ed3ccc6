package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The app's listener for an ad's video: cached, started, playing, paused, completed, failed. */
public interface MediaListener {
    void onVideoCached();

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
