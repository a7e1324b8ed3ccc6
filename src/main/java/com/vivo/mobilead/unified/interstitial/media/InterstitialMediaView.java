package com.vivo.mobilead.unified.interstitial.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import com.sf.qmmfw.vivo.R;

/**
 * The video of an interstitial ad: plays the ad's video (from the cache when it is there), with a mute
 * button, and reports the playback to its media callback and a tap to its click listener.
 */
public class InterstitialMediaView extends FrameLayout {

    private final VideoView videoView;
    private final TextView muteView;
    private MediaPlayer mediaPlayer;
    private MediaListener mediaCallback;
    private AdWidgetClickListener clickListener;
    private boolean muted;
    private boolean paused;
    private boolean completed;
    private boolean started;
    private int downX;
    private int downY;

    public InterstitialMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        muteView = new TextView(context);
        muteView.setTextColor(Color.WHITE);
        muteView.setBackgroundColor(0x99000000);
        muteView.setGravity(Gravity.CENTER);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuted(!muted);
            }
        });
        addView(muteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        updateMuteView();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
                if (!started) {
                    started = true;
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                }
                if (!paused) {
                    mp.start();
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPlay();
                    }
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                if (mediaCallback != null) {
                    mediaCallback.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaCallback != null) {
                    mediaCallback.onVideoError(new VivoAdError(AdErrorCodes.ErrorMessages.fromPlayerError(what), ""));
                }
                return true;
            }
        });
    }

    public void setMediaCallback(MediaListener mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setOnAdWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Plays the ad's video: the cached file when there is one, else the URL.
     */
    public void setSource(AdInfo adInfo, String requestId, String traceId, Boolean muted) {
        this.muted = muted != null && muted;
        updateMuteView();
        if (adInfo == null || adInfo.getRewardInfo() == null) {
            return;
        }
        String url = adInfo.getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = ResourceCache.getInstance().getCachedPath(url);
        videoView.setVideoURI(TextUtils.isEmpty(path) ? Uri.parse(url) : Uri.fromFile(new java.io.File(path)));
    }

    public View getMuteView() {
        return muteView;
    }

    public void setMute(boolean mute) {
        setMuted(mute);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
        updateMuteView();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            if (videoView.isPlaying()) {
                videoView.pause();
                if (mediaCallback != null) {
                    mediaCallback.onVideoPause();
                }
            }
        } else if (mediaPlayer != null && !completed && !videoView.isPlaying()) {
            videoView.start();
            if (mediaCallback != null) {
                mediaCallback.onVideoPlay();
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlayCompleted() {
        return completed;
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : videoView.getDuration();
    }

    public void release() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && clickListener != null
                && !isInView(muteView, ev)) {
            clickListener.onClick(this, AdClickInfo.create(downX, downY, (int) ev.getRawX(), (int) ev.getRawY(),
                    true, ClickConstants.ActionType.VIDEO_CLICK));
        }
        return false;
    }

    private static boolean isInView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return ev.getRawX() >= location[0] && ev.getRawX() <= location[0] + view.getWidth()
                && ev.getRawY() >= location[1] && ev.getRawY() <= location[1] + view.getHeight();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void updateMuteView() {
        muteView.setText(muted ? R.string.mobilead_sound_off : R.string.mobilead_sound_on);
    }
}
