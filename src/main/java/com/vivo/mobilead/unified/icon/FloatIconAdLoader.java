package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ExposureCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.DragPopupWindow;
import com.vivo.mobilead.util.AdClickHandler;

/**
 * Loads a float-icon ad and shows it as a draggable icon over an activity ({@link DragPopupWindow}).
 */
public class FloatIconAdLoader extends BaseAdLoader {

    private final UnifiedVivoFloatIconAdListener listener;
    private DragPopupWindow popupWindow;
    private boolean shown;

    public FloatIconAdLoader(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.listener = new SafeFloatIconAdListener(listener);
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public int getAdType() {
        return 10;
    }

    @Override
    public void onBiddingLost() {
        listener.onAdFailed(new VivoAdError(402136, ""));
    }

    @Override
    public void dispatchError(AdError adError) {
        super.dispatchError(adError);
        listener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * The icon is cached: the ad is ready.
     */
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        super.onAdLoaded(adInfo);
        listener.onAdReady();
    }

    public void show(Activity activity, int x, int y) {
        if (currentAd == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismissPopup();
        }
        final AdInfo adInfo = currentAd;
        Bitmap icon = ResourceCache.getInstance().getBitmap(adInfo.getIconUrl());
        popupWindow = new DragPopupWindow(activity, x, y);
        popupWindow.show(adInfo, icon, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                AdClickHandler.openLandingPage(view.getContext(), adInfo, adParams.getBackUrlInfo(), 0);
                listener.onAdClick();
            }
        }, new ExposureCallback() {
            @Override
            public void onExposure() {
                if (!shown) {
                    shown = true;
                    listener.onAdShow();
                }
            }
        });
    }

    public void close() {
        if (popupWindow != null) {
            popupWindow.dismissPopup();
            popupWindow = null;
            listener.onAdClose();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (popupWindow != null) {
            popupWindow.dismissPopup();
            popupWindow = null;
        }
    }
}
