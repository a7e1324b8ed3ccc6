package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the outside interactive-view SDK (ZkViewSDK) that renders a full-screen ad view from a downloaded
 * material file; the SDK is not part of this project and its renderer is not rebuilt. A material file that exists
 * shows as a plain view and the load is told as a success; without the file no view is made.
 */
public final class ZkViewSDK {

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ZkViewSDK() {
    }

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    /** A view for the material at path, or null when there is no such file; the callback hears of the load later. */
    public View loadFullView(Activity activity, Context appContext, String path, boolean autoPlay, Map params,
                             int flags, Map extras, final ActionCallBack callback) {
        if (activity == null || path == null || !new File(path).isFile()) {
            return null;
        }
        final FrameLayout view = new FrameLayout(activity);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoadSuccess(null, "", 0, null);
                }
            });
        }
        return view;
    }

    public void setVideoMute(View view, boolean mute) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }

    /** What the SDK's view reports back: loads, clicks, video state and other actions. */
    public interface ActionCallBack {
        void doAction(Map map, String s, Event event, String s1, int i, Map map1);

        void preLoadInfo(Map map, Map map1);

        void onLoadFailed(Map map, String s, Map map1);

        void onLoadSuccess(Map map, String s, int i, Map map1);

        void doAdClick(Map map, String s, Event event, int i, String s1, int i1, Map map1);

        void onVideoStart(Map map, String s, int i, int i1, Map map1);

        void onVideoPause(Map map, String s, int currentPosition, int bufferPercentage, int duration, Map map1);

        void onVideoPlayEnd(Map map, String s, int currentPosition, int bufferPercentage, int duration, Map map1);

        void onVideoProgress(Map map, String s, int currentPosition, int bufferPercentage, int duration, Map map1);

        void doOtherAction(Map map, String s, Event event, int i, Map map1);

        void onSceneExpose(Map map, String sceneName, String sceneResult, int result, Map map1);
    }

    /** The event an action or click comes with. */
    public static class Event {
    }
}
