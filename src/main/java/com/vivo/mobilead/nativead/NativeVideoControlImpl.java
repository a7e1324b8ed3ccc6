/*
 * Forwards video playback control and button reporting queries to a NativeAdView given through
 * setAdView, so every call becomes a no-op or empty result while no view is set. Ad-area and
 * close-button getters return fixed empty values (empty string, null or 0) without asking the
 * view. Media events reach the view through a stored MediaCallback, so the view should be set
 * before the callback is registered.
 */
package com.vivo.mobilead.nativead;

import com.vivo.ad.nativead.NativeVideoControl;
import com.vivo.mobilead.listener.ReportingAdView;
import com.vivo.mobilead.unified.base.callback.MediaCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeAdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeVideoControlImpl implements NativeVideoControl, ReportingAdView {
    /**
     * Null until setAdView runs; each delegating method checks it first.
     */
    private NativeAdView adView;
    private MediaCallback mediaCallback;

    @Override
    public void start() {
        if (adView != null) {
            adView.start();
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void release() {
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return null;
    }

    /**
     * Returns the view's button component info, or null when no view is set.
     */
    public JSONObject getButtonInfo() {
        if (adView != null) {
            return adView.getBtnCompntInfo();
        }
        return null;
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        return null;
    }

    @Override
    public String getBtnAlpha() {
        if (adView != null) {
            return adView.getBtnAlpha();
        }
        return "";
    }

    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getBtnCoordinate() {
        if (adView != null) {
            return adView.getBtnCoordinate();
        }
        return "";
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return null;
    }

    /**
     * The callback is kept even without a view, but setAdView does not pass it on later, so call
     * this after setAdView.
     */
    public void setMediaCallback(final MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
        if (adView != null) {
            adView.setMediaListener(mediaCallback);
        }
    }

    /**
     * Expects setMediaCallback to have run first: the listener goes into the stored callback,
     * which is then registered on the view again.
     */
    @Override
    public void setMediaListener(MediaListener mediaListener) {
        if (adView != null) {
            mediaCallback.setMediaListener(mediaListener);
            adView.setMediaListener(mediaCallback);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (adView != null) {
            adView.setMute(isMute);
        }
    }

    /**
     * Only stores the reference; passing null puts the wrapper back in its no-op state.
     */
    public void setAdView(NativeAdView adView) {
        this.adView = adView;
    }
}
