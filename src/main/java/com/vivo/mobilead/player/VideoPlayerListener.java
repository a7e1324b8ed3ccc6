package com.vivo.mobilead.player;

/** The states of an ad's video player, as the views around it hear of them. */
public interface VideoPlayerListener {
    void onVideoLoading();

    void onVideoPrepared();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoProgress(long position, long duration);

    void onVideoDuration(int duration);

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);
}
