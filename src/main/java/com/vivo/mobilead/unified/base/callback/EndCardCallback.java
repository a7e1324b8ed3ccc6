package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** What the controls over a full-view reward video ask of the player: close, replay, mute, pause and resume, clicks. */
public interface EndCardCallback {
    void onCloseRequest();

    void onShow();

    void onCardButtonClick(AdClickInfo clickInfo);

    void onCardClick(AdClickInfo clickInfo);

    void onReplay();

    void onStopPlayback();

    void onToggleMute();

    void onPlayStop();

    void onPauseRequested();
}
