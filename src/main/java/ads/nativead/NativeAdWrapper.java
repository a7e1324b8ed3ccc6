/*
 * Wraps one native ad item so that the item's events reach listeners held by the wrapper. The
 * constructor registers an EventDispatchListener on the delegate, which tries dispatchInteraction,
 * then dispatchVideo, then dispatchAction, stopping at the first that reports the event handled.
 * Listener fields are filled by setInteractionListener and bindAd, while most other PayParams
 * calls forward to the delegate.
 */
package ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.ads.api.nativead.layout.AdLayoutConfig;
import com.adsdk.ads.api.view.AdHostView;
import com.adsdk.ads.plugin.action.AdActionHandler;
import com.adsdk.ads.plugin.error.AdErrorCode;
import app.plugin.events.AdEvent;
import app.plugin.events.Listener;
import app.plugin.events.Receiver;

import java.util.List;
import java.util.Map;

/**
 * 信息流广告包装器，包装SDK的信息流广告并将其事件分发给对应的监听器
 */
public class NativeAdWrapper implements PayParams {
    public AdInteractionListener interactionListener;
    public VideoAdListener videoListener;
    public AdActionHandler actionHandler;
    public PayParams delegate;

    public NativeAdWrapper(PayParams delegate) {
        this.delegate = delegate;
        // A delegate that is not a Listener gets no receiver, so no listener set on this wrapper
        // is ever called for it.
        if (delegate instanceof Listener) {
            ((Listener) delegate).dispatchEvent(new EventDispatchListener());
        }
    }

    /**
     * Returns true only for type 304 with an actionHandler set; any other case leaves the event
     * unhandled.
     */
    public static boolean dispatchAction(NativeAdWrapper ref, AdEvent event) {
        if (ref.actionHandler != null) {
            if (event.getType() == 304) {
                ref.actionHandler.performAction();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when videoListener is set and the type is 201 to 211; for 201 (duration) and
     * 207 (error code) a null payload skips the call but the event still counts as handled.
     */
    public static boolean dispatchVideo(NativeAdWrapper ref, AdEvent event) {
        if (ref.videoListener != null) {
            switch (event.getType()) {
                case 201:
                    Integer duration = event.getData(Integer.class);
                    if (duration != null) {
                        ref.videoListener.onVideoLoaded(duration);
                    }
                    break;
                case 202:
                    ref.videoListener.onVideoStart();
                    break;
                case 203:
                    ref.videoListener.onVideoResume();
                    break;
                case 204:
                    ref.videoListener.onVideoPause();
                    break;
                case 205:
                    ref.videoListener.onVideoStop();
                    break;
                case 206:
                    ref.videoListener.onVideoCompleted();
                    break;
                case 207:
                    Integer code = event.getData(Integer.class);
                    if (code != null) {
                        ref.videoListener.onVideoError(AdErrorCode.fromCode(code));
                    }
                    break;
                case 208:
                    ref.videoListener.onVideoClicked();
                    break;
                case 209:
                    ref.videoListener.onVideoInit();
                    break;
                case 210:
                    ref.videoListener.onVideoReady();
                    break;
                case 211:
                    ref.videoListener.onVideoLoading();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same contract for types 103, 105, 107 and 111; returning false lets the event fall through
     * to the video and action handlers.
     */
    public static boolean dispatchInteraction(NativeAdWrapper ref, AdEvent event) {
        if (ref.interactionListener != null) {
            switch (event.getType()) {
                case 103:
                    ref.interactionListener.onADExposed();
                    break;
                case 105:
                    // A ViewClickAdListener gets the clicked view from the payload, with no null
                    // check, and its onADClicked is a final no-op; other listeners get
                    // onADClicked.
                    if (ref.interactionListener instanceof ViewClickAdListener) {
                        View view = event.getData(View.class);
                        ((ViewClickAdListener) ref.interactionListener).onViewClicked(view);
                    } else {
                        ref.interactionListener.onADClicked();
                    }
                    break;
                case 107:
                    Integer code = event.getData(Integer.class);
                    if (code != null) {
                        ref.interactionListener.onADError(AdErrorCode.fromCode(code));
                    }
                    break;
                case 111:
                    ref.interactionListener.onADStatusChanged();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Members that only forward to the delegate keep no state here; setInteractionListener, bindAd
     * and reset behave differently.
     */
    @Override
    public void setEcpm(int ecpm) {
        delegate.setEcpm(ecpm);
    }

    @Override
    public int getAdType() {
        return delegate.getAdType();
    }

    @Override
    public int getEcpm() {
        return delegate.getEcpm();
    }

    @Override
    public List<String> getTags() {
        return delegate.getTags();
    }

    @Override
    public int getStatus() {
        return delegate.getStatus();
    }

    @Override
    public Map<String, Object> getParams() {
        return delegate.getParams();
    }

    @Override
    public void reportShow() {
        delegate.reportShow();
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return delegate.getImgUrl();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public void reportClick() {
        delegate.reportClick();
    }

    @Override
    public boolean isVideo() {
        return delegate.isVideo();
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        // Kept only on the wrapper and not passed to the delegate, so interaction events reach it
        // solely through EventDispatchListener.
        this.interactionListener = listener;
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void setMuted(boolean muted) {
        delegate.setMuted(muted);
    }

    @Override
    public void bindAd(AdSlot2 slot, AdHostView container, VideoAdListener videoListener) {
        // Stored as well as forwarded, so video events arriving as AdEvents also reach this
        // listener through dispatchVideo.
        this.videoListener = videoListener;
        delegate.bindAd(slot, container, videoListener);
    }

    @Override
    public void bindLayout(Context context, AdLayoutConfig config, FrameLayout.LayoutParams layoutParams, List<View> clickables) {
        delegate.bindLayout(context, config, layoutParams, clickables);
    }

    @Override
    public void onResultCode(int code) {
        delegate.onResultCode(code);
    }

    /**
     * Not forwarded, so the delegate keeps its state.
     */
    @Override
    public void reset() {
        // 减少使用该接口
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    /**
     * As an inner class it reads the wrapper's listener fields on each event, so listeners set
     * after construction still receive later events.
     */
    public class EventDispatchListener implements Receiver {

        @Override
        public void dispatchTo(AdEvent event) {
            if (dispatchInteraction(NativeAdWrapper.this, event))
                return;
            if (dispatchVideo(NativeAdWrapper.this, event))
                return;
            // The result of dispatchAction is ignored because it is the last handler.
            dispatchAction(NativeAdWrapper.this, event);
        }
    }
}
