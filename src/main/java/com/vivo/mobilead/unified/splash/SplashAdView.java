package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import com.sf.qmmfw.vivo.R;

/**
 * The splash view of a vivo ad: the ad's image, and a skip button that counts down from the ad's skip
 * time. It tells its ad when it is shown, clicked, skipped and when the countdown ends.
 */
public class SplashAdView extends FrameLayout {

    private static final int DEFAULT_SECONDS = 5;

    private final BaseAd ad;
    private final ImageView imageView;
    private final TextView skipView;
    private AdInfo adInfo;
    private int secondsLeft;
    private boolean shown;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                finish(false);
            } else {
                updateSkipText();
                postDelayed(this, 1000);
            }
        }
    };

    public SplashAdView(Context context, AdInfo adInfo, BaseAd ad) {
        super(context);
        this.ad = ad;
        this.adInfo = adInfo;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.DKGRAY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        int pad = DensityUtils.dip2px(context, 8);
        skipView.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        lp.setMargins(pad, pad * 2, pad * 2, pad);
        addView(skipView, lp);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
    }

    /**
     * Binds the ad: its image and the countdown's length.
     */
    public void prepare() {
        secondsLeft = adInfo.getSkipTime() > 0 ? adInfo.getSkipTime() : DEFAULT_SECONDS;
        updateSkipText();
        String url = adInfo.getImageUrl();
        if (url != null && url.length() > 0) {
            ImageLoaderHolder.getInstance().load(url, new ImageCallback() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onError(VivoAdError error) {
                }
            });
        }
    }

    /**
     * Shows the ad again from the start of its countdown.
     */
    public void refresh() {
        removeCallbacks(tick);
        shown = false;
        finished = false;
        prepare();
        if (isAttachedToWindow()) {
            start();
        }
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private void start() {
        if (shown || finished) {
            return;
        }
        shown = true;
        ad.onAdShown();
        postDelayed(tick, 1000);
    }

    private void onAdClick() {
        if (finished) {
            return;
        }
        AdClickHandler.openLandingPage(getContext(), adInfo, ad.adParams.getBackUrlInfo(), 0);
        ad.onAdClicked();
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        removeCallbacks(tick);
        if (skipped) {
            ad.onAdSkipped();
        } else {
            ad.onAdCompleted();
        }
    }

    private void updateSkipText() {
        skipView.setText(getResources().getString(R.string.mobilead_splash_skip, secondsLeft));
    }
}
