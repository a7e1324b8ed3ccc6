/*
 * Hosts an ad's web page and exchanges messages with its script. loadAd installs a page client and
 * a script bridge whose listener answers each page request, then loads the ad's URL. Page requests
 * register callback ids for visibility, video state and reward, and later native events answer
 * them through sendEvent, which posts a script evaluation onto the view's handler. Player
 * callbacks arrive through the VideoPlayerListener methods and are forwarded to the page, while
 * page commands to play, pause or release reach the player through the VideoBridge given to
 * setJSVideoBridge. isReady needs both a finished page and a successful ads-data reply, and detach
 * unhooks the bridge listener and the external hooks.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.ad.model.AdInfo;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, VideoPlayerListener {

    /**
     * Created with the constructing thread's looper, and sendEvent posts every script call through
     * it, so page callbacks run on that thread even when a bridge method fires on the WebView's
     * own background thread.
     */
    private Handler handler = new Handler();
    /**
     * Last visibility state reported to the page; every lifecycle hook compares against it so that
     * only real transitions are sent.
     */
    private boolean visible;
    /**
     * Callback id the page registered for visibility changes; while null, changes are still
     * tracked in visible but nothing is sent. loadAd clears it.
     */
    private String visibilityCallback;
    private VideoBridge videoBridge;
    /**
     * Callback id for video state events; it stays null until the page calls
     * registerVideoStateChange, and every video hook checks it before sending.
     */
    private String videoCallback;
    private AdsConvertListener convertListener;

    private boolean pageFinished;
    private boolean loadFailed;
    /**
     * Set only after the ads data reached the page without a JSON error; together with
     * pageFinished it decides isReady.
     */
    private boolean bridgeReady;
    /**
     * Keeps the reward event to at most one send per requestVideoCallback, which clears it again.
     */
    private boolean rewardDone;
    private boolean isCookieAccess;

    private String rewardCallback;
    /**
     * Playback position, in the same unit as the duration passed to onVideoProgress, at which the
     * reward callback fires; a value of 0 or less never fires.
     */
    private long rewardTime;
    /**
     * Last progress position seen; it is -1 until the first onVideoProgress, so error, pause,
     * completion or resume events sent earlier carry -1.
     */
    private long playTime = -1;

    private AdsJsBridge jsBridge;
    private String sessionKey = ByteStringDecryptor.decode(new byte[]{}, 180);
    private String eventPrefix = ByteStringDecryptor.decode(new byte[]{}, 119);
    private String callbackKey = ByteStringDecryptor.decode(new byte[]{}, 255);

    public AdWebView(Context context, boolean isScroll) {
        super(context, isScroll);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counted as visible only when this view, its window, window focus and attachment all
        // agree; any one of them false means hidden.
        boolean v = getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        if (v != visible) {
            visible = v;
            notifyVisibility(v);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the window is still set while the view is told that it is leaving it
        boolean v = false;
        // Because the state is forced to false here, the page gets a hidden event only if it was
        // last told the view was visible.
        if (v != visible) {
            visible = v;
            notifyVisibility(v);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed in rather than re-reading this view's own, while the other
        // three conditions match the other hooks.
        boolean v = visibility == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        if (v != visible) {
            visible = v;
            notifyVisibility(v);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean v = getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        if (v != visible) {
            visible = v;
            notifyVisibility(v);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean v = getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        if (v != visible) {
            visible = v;
            notifyVisibility(v);
        }
    }

    // Reports the visibility change to the callback the page registered.
    private void notifyVisibility(boolean visible) {
        if (visibilityCallback != null) {
            JsEvent event = new JsEvent();
            event.setCallback(visibilityCallback);
            event.setParam(new JsEvent.Param(JsEvent.Key.SUCCESS,
                    new JsEvent.BoolValue(visible ? JsEvent.BoolFlag.TRUE : JsEvent.BoolFlag.FALSE).toJson()));
            event.setTarget(JsEvent.Target.WEB);
            sendEvent(event);
        }
    }


    public void loadAd(AdInfo ad, String positionId) {
        // Returns without touching any state when the ad or its icon info is missing, since both
        // the page URL and the data handed to the page come from icon info.
        if (ad == null || ad.getIconInfo() == null) {
            return;
        }

        // The ad must carry media info here, because its cookie flag is read without a check.
        this.isCookieAccess = ad.getMediaInfo().isCookieAccess();
        // Resetting these lets a reused view wait for the new page to finish and for the new page
        // to register visibility again.
        this.pageFinished = false;
        this.visibilityCallback = null;

        // Transparent background, so whatever lies behind the view shows through until the page
        // paints.
        setBackgroundColor(0);
        setWebViewClient(new AdWebViewClient(getContext(), this, this, ad.isDeepLinkType(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // One of the two flags isReady requires.
                pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A received error marks the view failed and reports the ad status for this
                // position through AdReportUtil.
                loadFailed = true;
                AdReportUtil.reportAdStatus(ad, positionId, 4, 2);
            }
        });

        // Each loadAd builds a new bridge, and addJavascriptInterface below registers it under the
        // same name, so the page talks to the latest listener.
        jsBridge = new AdsJsBridge();
        jsBridge.setListener(new AdsJsBridge.JsBridgeListener() {
            @Override
            public void getAdsData(final JsMessage message) {
                try {

                    // Sends the icon data, parsed as a JSON object and wrapped under one key, to
                    // the callback id the page supplied; without icon info the empty string fails
                    // to parse and takes the error path.
                    String sData = ad.getIconInfo() != null ? ad.getIconInfo().getData() : "";
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoderAlt.decode(new byte[]{}, 44), new JSONObject(sData));
                    JsEvent event = new JsEvent()
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, obj))
                            .setTarget(JsEvent.Target.WEB)
                            .setCallback(message.getCallback());

                    sendEvent(event);
                    // Set only after the event is queued, so a parse failure leaves the view not
                    // ready.
                    bridgeReady = true;

                } catch (JSONException e) {

                    // On a parse failure the page gets an error result at the same callback id,
                    // and the view is marked failed.
                    JsEvent event = new JsEvent()
                            .setParam(new JsEvent.Param(JsEvent.Key.ERROR, null))
                            .setTarget(JsEvent.Target.WEB)
                            .setCallback(message.getCallback());

                    sendEvent(event);
                    loadFailed = true;

                }
            }

            @Override
            public void adsConvert(final JsMessage message) {

                // Bridge calls arrive off the main thread, so the listener is invoked on the main
                // thread; it is told success when the code read from the params equals 0, with
                // click info that carries this view.
                TaskExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject result = message.getParams();
                        int code = JsonParserUtil.getInt(ByteStringDecryptor.decode(new byte[]{}, 198), result);

                        if (convertListener != null) {
                            convertListener.onAdsConvert(code == 0, new AdClickInfo().setView(AdWebView.this));
                        }
                    }
                });

            }

            @Override
            public void registerVideoStateChange(JsMessage message) {
                // Replaces any earlier id, so later video events go only to the newest callback.
                videoCallback = message.getCallback();
            }

            @Override
            public void setVideoState(final JsMessage message) {

                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject object = message.getParams();
                        // The action defaults to -1 when missing, so only 0 (play) and 1 (pause)
                        // act; any other value is ignored. Both need a video bridge to have been
                        // set.
                        int jsAction = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 20), object, -1);

                        if (jsAction == 0) {

                            if (videoBridge != null) {
                                videoBridge.play();
                            }

                        } else if (jsAction == 1) {

                            if (videoBridge != null) {
                                videoBridge.pause();
                            }

                        }
                    }
                });

            }

            @Override
            public void registerVisibilityStateChange(JsMessage message) {
                visibilityCallback = message.getCallback();
            }

            @Override
            public void sendTrack(JsMessage message) {

                JSONObject object = message.getParams();
                // Reads the track type and an optional extra object from the params; a missing
                // extra is reported as an empty string, and the report uses the JS track source
                // type with this ad and position.
                String type = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 51), object);
                JSONObject jsonObject = message.getParams();
                JSONObject extra = JsonParserUtil.getObject(ByteStringDecryptor.decode(new byte[]{}, 63), jsonObject);
                String data = extra != null ? extra.toString() : "";
                AdReporter.report(ad, ClickConstants.AdSourceType.JS_TRACK, positionId, type, data, null, null);

            }

            @Override
            public void closeWebview(JsMessage message) {

                TaskExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Closing only releases the player through the bridge; this view stays
                        // attached.
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });

            }

            @Override
            public void requestVideoCallback(JsMessage message) {
                // A new request re-arms the reward by clearing rewardDone and storing the
                // threshold and callback, so progress past the threshold fires once again.
                rewardDone = false;
                JSONObject object = message.getParams();
                rewardTime = JsonParserUtil.getLong(StringDecoderAlt.decode(new byte[]{}, 12), object);
                rewardCallback = message.getCallback();
            }
        });

        // Added before loadUrl, so the page being loaded can see the interface.
        addJavascriptInterface(jsBridge, StringDecoderAlt.decode(new byte[]{}, 87));
        loadUrl(ad.getIconInfo().getUrl());
    }

    public void sendEvent(final JsEvent event) {
        if (event == null)
            return;
        // evaluateJavascript has to run on the view's thread, so the call is posted to the handler
        // instead of running on the caller's thread, which may be the bridge's.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The event's JSON is placed between a fixed prefix and suffix, and the script's
                // result is ignored.
                evaluateJavascript(
                        StringDecoderAlt.decode(new byte[]{}, 232) + event.toJsonString() + ByteStringDecryptor.decode(new byte[]{}, 213),
                        null
                );
            }
        });
    }

    public void setJSVideoBridge(VideoBridge bridge) {
        this.videoBridge = bridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        this.convertListener = listener;
    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoPrepared() {
        // The prepared state is reported with position 0.
        if (videoCallback != null) {
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.PREPARED, 0).toJson()))
                            .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onVideoProgress(long duration, long endDuration) {
        // Stored before sending, so later pause, error, completion and resume events report the
        // last known position.
        playTime = duration;

        if (videoCallback != null) {
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.PLAYING, duration).toJson()))
                            .setCallback(videoCallback)
            );
        }

        // Notify the page once when playback reaches the requested reward time.
        if (!rewardDone && rewardCallback != null && rewardTime > 0 && duration >= rewardTime) {
            // Example: with rewardTime 15000, progress at 14900 sends nothing, while progress at
            // 15100 sends the event and sets this flag, so later progress is ignored until the
            // next requestVideoCallback.
            rewardDone = true;

            sendEvent(
                    new JsEvent()
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, null))
                            .setCallback(rewardCallback)
                            .setTarget(JsEvent.Target.WEB)
            );
        }
    }

    @Override
    public void onVideoError(int what, int extra, String errorMsg) {

        if (videoCallback != null) {
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.ERROR, playTime).toJson()))
                            .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onVideoCompletion() {

        if (videoCallback != null) {
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.COMPLETED, playTime).toJson()))
                            .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onVideoDuration(int playDuration) {

    }

    @Override
    public void onVideoPause() {

        if (videoCallback != null) {
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.PAUSED, playTime).toJson()))
                            .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onVideoResume() {

        if (videoCallback != null) {
            // Resume reports the playing state at the last known position, while onVideoStart
            // reports it at 0.
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.PLAYING, playTime).toJson()))
                            .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onVideoStart() {

        if (videoCallback != null) {
            sendEvent(
                    new JsEvent()
                            .setTarget(JsEvent.Target.WEB)
                            .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS, new JsEvent.Progress(JsEvent.EventType.PLAYING, 0).toJson()))
                            .setCallback(videoCallback)
            );
        }
    }

    public boolean isLoadFailed() {
        return this.loadFailed;
    }

    /**
     * True only after the page finished loading and the page's ads-data request was answered; a
     * later load error does not clear it, so check isLoadFailed separately.
     */
    public boolean isReady() {
        return this.pageFinished && this.bridgeReady;
    }

    public void detach() {
        // Removes the view from its parent, then unhooks the bridge listener so later page calls
        // are dropped; the page's callback ids are kept and the WebView is not destroyed.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        convertListener = null;
    }

    /**
     * Player controls the page can drive: setVideoState maps to play and pause, closeWebview to
     * release, and each call is made on the main thread.
     */
    public interface VideoBridge {
        void pause();

        void play();

        void release();
    }

    /**
     * Receives whether the page's convert request reported code 0, together with click info that
     * carries the web view; it is called on the main thread.
     */
    public interface AdsConvertListener {
        void onAdsConvert(boolean result, AdClickInfo clickInfo);
    }
}
