/*
 * Coordinates inline video views in a singleton so that, through its selection pass, one view
 * plays at a time. Views register and receive videoCallback. A view's play or completion posts a
 * pause-all message, and the resulting pause either replays a remembered view or posts a new
 * selection. All selection and pausing runs through a main-looper handler. The flags playing,
 * paused and stopped keep these passes from repeating while one is already in effect.
 */
package com.vivo.mobilead.unified.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.callback.VideoCallback;
import com.vivo.mobilead.unified.base.view.video.VideoPlayView;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoPlayManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VideoPlayManager instance;
    private AtomicBoolean playing = new AtomicBoolean(false);
    private AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Message 1 runs playBestVideo and message 2 runs pauseAllVideos, both on the main thread
     * whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    VideoPlayManager.this.playBestVideo();
                    break;
                case 2:
                    VideoPlayManager.this.pauseAllVideos();
                    break;
            }
            return false;
        }
    });
    /**
     * 1 allows autoplay on any nonzero network type, 0 only on type 100; any other value disables
     * autoplay in isAutoPlayAllowed.
     */
    private int playMode;
    /**
     * True once a view reports play and false again on pause; while true, requestPlay and
     * playBestVideo return at once.
     */
    private boolean stopped = false;
    private VideoCallback<VideoPlayView> videoCallback = new VideoCallback<VideoPlayView>() {
        @Override
        public void onComplete(VideoPlayView v) {
            if (v.isPlayable()) {
                // A completed view that is still playable is remembered, so onPause replays it
                // instead of running a new selection.
                currentVideoView = v;
            }
            requestPause();
        }

        @Override
        public void onPlay(VideoPlayView v) {
            stopped = true;
            // When autoplay is not allowed, a playable view that started is remembered, so the
            // pause-all pass resumes it.
            if (!isAutoPlayAllowed() && v.isPlayable()) {
                currentVideoView = v;
            }
            requestPause();
        }

        @Override
        public void onPause(VideoPlayView p) {
            stopped = false;
            if (currentVideoView != null) {
                playView(currentVideoView);
                currentVideoView = null;
            } else {
                requestPlay();
            }
        }

        @Override
        public void onStop(VideoPlayView view) {
            if (currentVideoView != null) {
                playView(currentVideoView);
                currentVideoView = null;
            }
        }
    };
    private List<VideoPlayView> videoViews = new ArrayList<>();
    /**
     * View to replay after the next pause; cleared once replayed or when that view is removed.
     */
    private VideoPlayView currentVideoView;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance = new VideoPlayManager();
                }
            }
        }
        return instance;
    }

    public void addVideoView(VideoPlayView v) {
        // Duplicates and null are ignored; registering also hooks the view to videoCallback.
        if (v != null && !videoViews.contains(v)) {
            videoViews.add(v);
            v.setVideoViewCallback(videoCallback);
        }
    }

    public void removeVideoView(VideoPlayView v) {
        if (v != null) {
            // Cleared so that a removed view cannot be replayed.
            if (currentVideoView == v) {
                currentVideoView = null;
            }
            videoViews.remove(v);
            v.setVideoViewCallback(null);
            updatePlayingState();
        }
    }

    private void updatePlayingState() {
        // playing becomes true if any remaining view reports playable, otherwise false.
        for (VideoPlayView view : videoViews) {
            if (view.isPlayable()) {
                playing.set(true);
                return;
            }
        }
        playing.set(false);
    }

    public boolean isAutoPlayAllowed() {
        int connectionStatus = CheckUtil.queryNetworkType(AdManager.getInstance().getContext());
        // Example: status 100 makes both isWifi and isMobile true, so modes 0 and 1 both allow
        // autoplay; status 0 makes both false.
        boolean isWifi = connectionStatus == 100;
        boolean isMobile = connectionStatus != 0;
        return (playMode == 1 && isMobile)
                || (playMode == 0 && isWifi);
    }

    private void requestPause() {
        handler.sendEmptyMessage(2);
    }

    public void requestPlay() {
        if (stopped) {
            return;
        }
        // Dropping any queued selection first folds repeated requests into a single pending pass.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public void playView(VideoPlayView v) {
        if (v != null) {
            playing.set(true);
            v.play();
            paused.set(false);
        }
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    private void playBestVideo() {
        int maxPercent = 0;
        int minArea = 10000000;
        VideoPlayView localVideoPlayView = null;
        if (stopped) {
            return;
        }
        // Selection runs only while playing is false, and it ends with playing true if a view was
        // started and false otherwise.
        if (!playing.get()) {
            playing.set(true);

            for (VideoPlayView v : videoViews) {
                if (!v.isShown()) {
                    continue;
                }

                // Every shown view that is playable is paused before ranking, so only the chosen
                // view ends up playing.
                if (v.isPlayable()) {
                    v.pause();
                }

                if (isAutoPlayAllowed()) {
                    int visiblePercent = ViewIdUtils.getVisiblePercent(v);
                    // Views more than 25% visible compete; the most visible wins, the smaller one on a tie
                    if (visiblePercent > 25 && visiblePercent >= maxPercent) {
                        int area = CommonUtils.getViewArea(v);
                        if (visiblePercent > maxPercent) {
                            maxPercent = visiblePercent;
                            minArea = area;
                            localVideoPlayView = v;
                            continue;
                        }
                        // Example: views at 60% visible with area 500 and then area 300; the first
                        // sets the maximum at 60, and the second ties and wins by smaller area. A
                        // later view at 30% passes the 25% check but not the 60% one.
                        if (area < minArea) {
                            minArea = area;
                            localVideoPlayView = v;
                        }
                    }
                }
            }

            if (localVideoPlayView != null) {
                localVideoPlayView.play();
                playing.set(true);
                paused.set(false);
            } else {
                playing.set(false);
            }
        }
    }

    private void pauseAllVideos() {
        // Repeated pause requests do nothing until playView or playBestVideo clears paused.
        if (!paused.get()) {
            paused.set(true);
            for (VideoPlayView v : videoViews) {
                if (v != null) {
                    v.pause();
                }
            }
            playing.set(false);
        }
    }

    public void pauseVideoView(VideoPlayView playView) {
        if (playView != null) {
            playView.pause();
            // Recomputes playing from the views that are still playable after this pause.
            updatePlayingState();
        }
    }
}
