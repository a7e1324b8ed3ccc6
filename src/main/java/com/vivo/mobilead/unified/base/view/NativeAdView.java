package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaCallback;

import org.json.JSONObject;

/**
 * The player of a self-rendered native ad's video, placed in the app's NativeVideoView: it plays the ad's video,
 * tells the MediaCallback of each state and of the progress, and hands a tap on it to the click listener.
 */
public class NativeAdView extends FrameLayout {
    private final VideoView player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MediaCallback mediaCallback;
    private AdWidgetClickListener clickListener;
    private boolean muted = true;
    private int downX;
    private int downY;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying() && mediaCallback != null) {
                mediaCallback.onProgress(player.getCurrentPosition(), player.getDuration());
            }
            handler.postDelayed(this, 500);
        }
    };

    public NativeAdView(Context context) {
        super(context);
        player = new VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyVolume();
            if (mediaCallback != null) {
                mediaCallback.onVideoCached();
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (mediaCallback != null) {
                mediaCallback.onProgress(player.getDuration(), player.getDuration());
                mediaCallback.onVideoCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTask);
            if (mediaCallback != null) {
                mediaCallback.onVideoError(new VivoAdError(what, "video error " + what + "/" + extra));
            }
            return true;
        });
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(this, new AdClickInfo().setDownX(downX).setDownY(downY)
                        .setClickTime(System.currentTimeMillis()));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return true;
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** The ad whose video plays; the source, the scene and the audio focus flag are kept by the caller. */
    public void setData(AdInfo adInfo, String sourceAppend, String scene, Boolean audioFocus) {
        if (adInfo != null && adInfo.getVideoUrl() != null) {
            player.setVideoPath(adInfo.getVideoUrl());
        }
    }

    public void setMediaListener(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (mediaCallback != null) {
            mediaCallback.onVideoStart();
            mediaCallback.onVideoPlay();
        }
    }

    public void resume() {
        if (!player.isPlaying()) {
            start();
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (mediaCallback != null) {
                mediaCallback.onVideoPause();
            }
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        player.stopPlayback();
        mediaPlayer = null;
    }

    /** The view has no button of its own: no button to tell of. */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    public String getBtnAlpha() {
        return "";
    }

    public String getBtnCoordinate() {
        return "";
    }
}
