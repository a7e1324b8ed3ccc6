package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** A native ad's video callbacks: each is handed on to the app's MediaListener; progress is told besides. */
public class MediaCallback implements MediaListener {
    private MediaListener mediaListener;

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Where the video stands, in ms. */
    public void onProgress(long progress, long duration) {
    }

    @Override
    public void onVideoCached() {
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onVideoStart() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPlay() {
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    @Override
    public void onVideoPause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    @Override
    public void onVideoCompletion() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
    }

    @Override
    public void onVideoError(VivoAdError error) {
        if (mediaListener != null) {
            mediaListener.onVideoError(error);
        }
    }
}
