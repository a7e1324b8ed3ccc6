package com.vivo.mobilead.unified.base.node.widget;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoPlayerListener;

/**
 * The player's video node in a template: a plain {@link android.widget.VideoView} whose media player states go to
 * the {@link VideoPlayerListener}. It also keeps the app's size, download count, title and extra text that the end
 * card of the template shows.
 */
public class VideoView extends NativeViewBase {
    private final android.widget.VideoView player;
    private MediaPlayer mediaPlayer;
    private VideoPlayerListener playerListener;
    private boolean muted;
    private boolean autoPlay;
    private boolean autoClose;
    private long position;
    private long playedTime;
    private long startTime;
    private int size;
    private int downloadCount;
    private String title;
    private String extraText;

    public VideoView(VafContext context, ViewCache cache) {
        super(context, cache);
        player = new android.widget.VideoView(context.forViewConstruction());
        __mNative = player;
        player.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyVolume();
            if (playerListener != null) {
                playerListener.onVideoPrepared();
                playerListener.onVideoDuration(mp.getDuration());
            }
            if (autoPlay) {
                startVideo();
            }
        });
        player.setOnCompletionListener(mp -> {
            countPlayed();
            if (autoClose) {
                setVisibility(GONE);
            }
            if (playerListener != null) {
                playerListener.onVideoCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            position = player.getCurrentPosition();
            countPlayed();
            if (playerListener != null) {
                playerListener.onVideoError(what, extra, null);
            }
            return true;
        });
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        playerListener = listener;
    }

    public void startVideo() {
        if (playerListener != null) {
            playerListener.onVideoLoading();
        }
        player.start();
        startTime = System.currentTimeMillis();
        if (playerListener != null) {
            playerListener.onVideoStart();
        }
    }

    public void pauseVideo() {
        if (player.isPlaying()) {
            position = player.getCurrentPosition();
            player.pause();
            countPlayed();
            if (playerListener != null) {
                playerListener.onVideoPause();
            }
        }
    }

    public void resumeVideo() {
        if (!player.isPlaying()) {
            player.start();
            startTime = System.currentTimeMillis();
            if (playerListener != null) {
                playerListener.onVideoResume();
            }
        }
    }

    public void stopVideo() {
        position = player.getCurrentPosition();
        countPlayed();
        player.stopPlayback();
        mediaPlayer = null;
        if (playerListener != null) {
            playerListener.onPlayEnd();
        }
    }

    /** Back to the start, paused. */
    public void resetVideo() {
        player.pause();
        countPlayed();
        player.seekTo(0);
        position = 0;
    }

    public void replay() {
        player.seekTo(0);
        position = 0;
        resumeVideo();
    }

    public void seekTo(long to) {
        position = to;
        player.seekTo((int) to);
    }

    /** An error reported from outside the player: it stops, keeping its position for a later resume. */
    public void handleError() {
        stopVideo();
    }

    /** Start as soon as the video is ready. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Hide the node when the video has played to its end. */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /** The system's play controls over the video. */
    public void setShowControls(boolean show) {
        player.setMediaController(show ? new MediaController(player.getContext()) : null);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void countPlayed() {
        if (startTime > 0) {
            playedTime += System.currentTimeMillis() - startTime;
            startTime = 0;
        }
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    /** Where the player stood when it last paused, stopped or failed. */
    public long getPosition() {
        return position;
    }

    /** The time the video has been playing, in ms. */
    public long getPlayedTime() {
        return startTime > 0 ? playedTime + System.currentTimeMillis() - startTime : playedTime;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
