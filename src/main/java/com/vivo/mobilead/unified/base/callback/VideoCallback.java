package com.vivo.mobilead.unified.base.callback;

/** Told when a video view of a native express ad plays, pauses, stops or completes. */
public interface VideoCallback<T> {
    void onComplete(T view);

    void onPlay(T view);

    void onPause(T view);

    void onStop(T view);
}
