package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.VideoPlayManager;

/**
 * The default template of a video ad: the ad's video stands in the material container, and
 * {@link VideoPlayManager} plays it while it is the best visible one, on the networks the ad's video policy allows.
 */
public class DefaultVideoTemplateView extends DefaultTemplateView {

    public DefaultVideoTemplateView(Context context) {
        super(context);
    }

    @Override
    protected void addMaterial(AdInfo adInfo, AdParams adParams) {
        super.addMaterial(adInfo, adParams);
        mediaView = createMediaView();
        mediaView.bindVideo(adInfo, adParams == null ? "" : adParams.getSourceAppend(), "", adParams == null ? null : adParams.getAudioFocus());
        contentContainer.addView(mediaView, new RelativeLayout.LayoutParams(-1, -1));
        registerClickView(contentContainer, adInfo);
        VideoPlayManager.getInstance().setPlayMode(adParams == null ? 0 : adParams.getVideoPolicy());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mediaView != null) {
            VideoPlayManager.getInstance().addVideoView(mediaView);
            VideoPlayManager.getInstance().requestPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mediaView != null) {
            VideoPlayManager.getInstance().removeVideoView(mediaView);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mediaView != null && hasWindowFocus) {
            VideoPlayManager.getInstance().requestPlay();
        }
    }
}
