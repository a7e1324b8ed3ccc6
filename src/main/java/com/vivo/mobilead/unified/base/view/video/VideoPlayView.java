package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.VideoCallback;
import com.vivo.mobilead.cache.ResourceCache;

import java.io.File;

/**
 * The video of a native express ad: plays the ad's video (the cached file when there is one, else the URL) when
 * {@link com.vivo.mobilead.unified.nativead.VideoPlayManager} picks it; its callback hears when the video ends or
 * the view is released (the manager's own play and pause are not told back to it).
 */
public class VideoPlayView extends FrameLayout {
    private final VideoView videoView;
    private VideoCallback<VideoPlayView> callback;
    private boolean muted;
    private boolean playing;

    public VideoPlayView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                float volume = muted ? 0f : 1f;
                mp.setVolume(volume, volume);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                if (callback != null) {
                    callback.onComplete(VideoPlayView.this);
                }
            }
        });
    }

    public void bindVideo(AdInfo adInfo, String sourceAppend, String scene, Boolean audioFocus) {
        muted = audioFocus == null || !audioFocus;
        String url = adInfo == null ? null : adInfo.getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = ResourceCache.getInstance().getCachedPath(url);
        videoView.setVideoURI(TextUtils.isEmpty(path) ? Uri.parse(url) : Uri.fromFile(new File(path)));
    }

    public void setVideoViewCallback(VideoCallback<VideoPlayView> callback) {
        this.callback = callback;
    }

    /** Whether the video is playing now. */
    public boolean isPlayable() {
        return playing;
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        videoView.start();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        videoView.pause();
    }

    public void release() {
        playing = false;
        videoView.stopPlayback();
        if (callback != null) {
            callback.onStop(this);
        }
    }
}
