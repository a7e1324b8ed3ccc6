package app.plugin.lifecycle;

import android.view.ViewGroup;

import adkit.mobile.ads.bidding.info.BidInfo;
import app.plugin.events.Receiver;
import adkit.mobile.ads.sdk.callback.AdCallback;

/**
 * View-based ad plugin that renders into a host container.
 */
public interface ViewPlugin extends PluginInfo {

    void dispatchEvent(Receiver event);

    void setEventListener(BidInfo listener);

    void startAnimation();

    void setVolume(int level);

    void setStatusCallback(AdCallback listener);

    void stopAnimation();

    /**
     * Raw image bytes supplied by the host for display.
     */
    void loadImageData(byte[] imageBytes);

    /**
     * Draws the ad content inside the given container.
     */
    void renderInto(ViewGroup container);

    void refresh();

    void setAlpha(int alpha);

    void removeFrom(ViewGroup parent);

    /**
     * The attach and detach calls are expected in pairs for the same container.
     */
    void attachToContainer(ViewGroup container);

    void detachFromContainer(ViewGroup container);

}
