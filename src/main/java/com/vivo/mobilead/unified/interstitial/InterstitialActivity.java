package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.base.AdViewBase;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdListenerRegistry;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickHandler;

import java.io.Serializable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Shows an interstitial ad that {@link AbstractInterstitialAd#startInterstitialActivity()} hands over, in an
 * {@link InterstitialAdView} over a dimmed screen: the ad comes in the intent, its listener through the
 * traceId registry.
 */
public class InterstitialActivity extends Activity {

    public AdInfo adInfo;
    public BackUrlInfo backUrlInfo;
    public String traceId;
    public UnifiedVivoInterstitialAdListener adListener;
    public AdViewBase adView;
    private boolean shown;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable ad = intent.getSerializableExtra(StringDecoderAlt.decode(new byte[]{}, 178));
        if (!(ad instanceof AdInfo)) {
            finish();
            return;
        }
        adInfo = (AdInfo) ad;
        Serializable backUrl = intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, 5));
        backUrlInfo = backUrl instanceof BackUrlInfo ? (BackUrlInfo) backUrl : null;
        traceId = intent.getStringExtra(StringDecoderAlt.decode(new byte[]{}, 241));
        adListener = AdListenerRegistry.getInstance().getAdListener(traceId);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        adView = createAdView();
        root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    public AdViewBase createAdView() {
        return new InterstitialAdView(this, adInfo, null, null, traceId, clickListener, null, 4);
    }

    public final AdWidgetClickListener clickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (clickInfo != null && clickInfo.actionType == ClickConstants.ActionType.CLOSE) {
                close();
                return;
            }
            AdClickHandler.openLandingPage(InterstitialActivity.this, adInfo, backUrlInfo, 0);
            if (adListener != null) {
                adListener.onAdClick();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
            if (!shown) {
                shown = true;
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        if (!closed) {
            closed = true;
            if (adListener != null) {
                adListener.onAdClose();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdListenerRegistry.getInstance().remove(traceId);
    }
}
