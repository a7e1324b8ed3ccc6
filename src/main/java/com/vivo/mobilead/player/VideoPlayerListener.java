package com.vivo.mobilead.player;

/** The states of an ad's video player, as the views around it hear of them. */
public interface VideoPlayerListener {
    default void onVideoLoading() {
    }

    void onVideoPrepared();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoProgress(long position, long duration);

    default void onVideoDuration(int duration) {
    }

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);

    /** A change of the player's state; a state other than 0 lets the video go on. */
    default void onPlayStateChanged(int state) {
    }

    /** The player stopped for good: what was played is final. */
    default void onPlayEnd() {
    }
}
