package com.vivo.mobilead.unified.interstitial;

import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.base.AdViewBase;
import com.vivo.mobilead.listener.AdListenerRegistry;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import app.codec2.StringDecoderAlt;

/**
 * Shows a video interstitial that {@link AbstractInterstitialAd#startVideoActivity} hands over, in an
 * {@link InterstitialAdView2} that plays the ad's video.
 */
public class InterstitialVideoActivity extends InterstitialActivity {

    @Override
    public AdViewBase createAdView() {
        Intent intent = getIntent();
        InterstitialAdView2 view = new InterstitialAdView2(this, adInfo, null, null, traceId, clickListener, null, 4);
        MediaListener mediaListener = AdListenerRegistry.getInstance().getMediaListener(traceId);
        view.setMediaListener(mediaListener);
        view.setMediaSource(intent.getStringExtra(StringDecoderAlt.decode(new byte[]{}, 120)), traceId, null);
        return view;
    }
}
