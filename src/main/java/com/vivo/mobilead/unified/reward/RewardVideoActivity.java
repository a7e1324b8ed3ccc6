package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdListenerRegistry;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.unified.base.view.card.BaseEndCardView;
import com.vivo.mobilead.unified.base.view.card.RewardVideoFullView;
import com.vivo.mobilead.unified.base.view.card.RewardVideoView;

import java.io.Serializable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Plays a reward video ad that {@link RewardVideoAdController#showAd(Activity)} hands over: the ad and its
 * settings come in the intent, the listeners and the rendered template through the traceId registry.
 */
public class RewardVideoActivity extends Activity {

    private BaseEndCardView videoView;
    private String traceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable ad = intent.getSerializableExtra(StringDecoderAlt.decode(new byte[]{}, 32));
        if (!(ad instanceof AdInfo)) {
            RewardAdGuard.getInstance().setLocked(false);
            finish();
            return;
        }
        AdInfo adInfo = (AdInfo) ad;
        String sourceAppend = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 93));
        Serializable backUrl = intent.getSerializableExtra(StringDecoderAlt.decode(new byte[]{}, 134));
        traceId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 207));
        boolean muted = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, 254), false);
        AdListenerRegistry registry = AdListenerRegistry.getInstance();
        UnifiedVivoRewardVideoAdListener adListener = registry.getRewardListener(traceId);
        MediaListener mediaListener = registry.getMediaListener(traceId);
        RenderedView rendered = registry.getReportInfo(traceId);
        if (rendered != null) {
            RewardVideoView rewardView = new RewardVideoView(this, rendered, adInfo.getAdType());
            rewardView.registeredListener = traceId;
            videoView = rewardView;
        } else {
            // no rendered template: the ad plays in the full view, from the material its deep link info names
            videoView = new RewardVideoFullView(this);
        }
        videoView.setRewardVideoAdListener(adListener);
        videoView.setMediaListener(mediaListener);
        videoView.bindAd(adInfo, backUrl instanceof BackUrlInfo ? (BackUrlInfo) backUrl : null, sourceAppend, 1, 0, muted);
        setContentView(videoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            videoView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.destroy();
        }
        RewardAdGuard.getInstance().setLocked(false);
        AdListenerRegistry.getInstance().remove(traceId);
    }
}
