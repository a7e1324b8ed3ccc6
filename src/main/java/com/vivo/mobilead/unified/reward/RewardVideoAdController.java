/*
 * Loads a reward video ad and shows it in its own RewardVideoActivity. After a load,
 * startRenderFlow prefetches materials, may submit a render task and build a RenderedView, and
 * then reports exposure and readiness on the main thread. showAd checks the bid price, takes the
 * shared RewardAdGuard lock, and registers the listeners and report info under the traceId. It
 * then starts the activity with the ad and the ad parameters as extras. All failures reach the
 * reward listener through reportError2.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResourceRequest2;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.RenderTaskBuilder;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dispatch.AdErrorDispatcher;
import com.vivo.mobilead.listener.AdListenerRegistry;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class RewardVideoAdController extends BaseAdLoader {

    /**
     * loadSource is fixed at 2 for every instance of this controller.
     */
    public RewardVideoAdController(Context mContext, AdParams adParams) {
        super(mContext, adParams);
        this.loadSource = 2;
    }

    /**
     * Public and also set through setAdListener; each failure, ready and bidding callback checks
     * it for null first, so with no listener these events are dropped.
     */
    public UnifiedVivoRewardVideoAdListener adListener4;

    @Override
    public void onBiddingLost() {
        // A bidding loss is reported as a failure with code 402136, the same code showAd uses when
        // the price check fails.
        if (adListener4 != null) {
            adListener4.onAdFailed(new VivoAdError(402136,
                    StringDecoderAlt.decode(new byte[]{}, 124)));
        }
    }

    public void reportError2(@NonNull AdError adError) {
        if (adListener4 != null) {
            adListener4.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public int getRequestType() {
        // Only action types 44 and 45 are decided here: a deep link of link type 2 gives 0,
        // anything else gives 1 (e.g. action type 45 with no deep link info returns 1). No current
        // ad or any other action type falls back to the base class.
        if (currentAd != null && (currentAd.getActionType() == 44 || currentAd.getActionType() == 45)) {
            if (currentAd.getDeepLinkInfo() != null && currentAd.getDeepLinkInfo().getLinkType() == 2) {
                return 0;
            }
            return 1;
        }
        return super.getRequestType();
    }

    @Override
    public int getNetworkType() {
        return CommonUtils.getScreenWidthPixels(context);
    }

    public RenderedView getReportInfo() {
        return reportInfo;
    }

    @Override
    public int getAdType() {
        return 9;
    }

    @Override
    public String getAdSource() {
        return StringDecoderAlt.decode(new byte[]{}, 13);
    }

    @Override
    public float getDisplayRatio() {
        return 1.0f;
    }

    /**
     * The ad time is stamped before either listener hears of it. Both the UI runnable in
     * startRenderFlow and onPrefetchSuccess call this method.
     */
    public void notifyAdReady() {
        setAdTime(System.currentTimeMillis());
        if (adListener4 != null) {
            adListener4.onAdReady();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    public MediaListener mediaListener;

    /**
     * Built in startRenderFlow only when the ad info is complete; otherwise it stays as it was,
     * and showAd passes it to the registry either way.
     */
    private RenderedView reportInfo;

    @Override
    public boolean startRenderFlow(long loadTime) {
        this.loadTime = loadTime;
        prefetchMaterials();
        ViewIdUtils.cacheAllMedia(currentAd);
        // skipPrepare returns before the render task, image preload, exposure report and ready
        // notification; only prefetching and media caching have run.
        if (currentAd.getDeepLinkInfo()!=null&&currentAd.getDeepLinkInfo().skipPrepare) {
            return true;
        }
        // Computed once and reused, so the render task and the RenderedView are both skipped for
        // incomplete ads.
        boolean incomplete = AdUtils2.isAdInfoIncomplete(currentAd);
        if (!incomplete) {
            // The render task is submitted only when DSP info exists and the API level is above
            // 22; otherwise loadFuture is not reassigned here.
            if (currentAd.getDspInfo() != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                loadFuture = AdRequestUtil.submit(RenderTaskBuilder.newBuilder().setAd(currentAd).setOrientation(DensityUtils.getOrientation(context)));
            }
        }
        // Only the first image URL is preloaded, and an empty URL is skipped.
        if (currentAd.hasValidImage()) {
            List<String> ii = currentAd.getImageInfo().getImageUrls();
            String imgUrl = ii.get(0);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoaderHolder instance = ImageLoaderHolder.getInstance();
                instance.load(imgUrl);
            }
        }
        if (!incomplete) {
            // loadFuture is passed even when no task was submitted in this call.
            reportInfo = createRenderViewWithFuture(true,loadFuture, loadTime, startTime);
        }
        // Exposure is reported before readiness, both on the main thread; the method returns true
        // without waiting for them.
        MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                reportExposure();
                notifyAdReady();
            }
        });
        return true;
    }

    @Override
    public void onPrefetchSuccess(ResourceRequest2.ResponseInfo responseInfo) {
        notifyAdReady();
    }

    @Override
    public void onPrefetchError(RequestException exception) {
        // The exception's code and message are wrapped with null extras and go only to the reward
        // listener, not through dispatchError.
        reportError2(new AdError(exception.getCode(), exception.getMessage(), null, null));
    }

    @Override
    public void dispatchError(@NonNull final AdError adError) {
        // Posted to the main thread so that base dispatch and then the listener failure both run
        // on the UI thread, in that order.
        MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                RewardVideoAdController.super.dispatchError(adError);
                reportError2(adError);
            }
        });
    }

    public void showAd(Activity activity) {
        if (currentAd != null) {
            // Does nothing when there is no ad or another reward ad holds the guard.
            if (!RewardAdGuard.getInstance().isLocked()) {
                if (currentAd.getRewardValue() == 2) {
                    // For reward value 2, winPrice must lie in (0, frequency]: frequency 100 with
                    // winPrice 150, or winPrice 0, fails with 402136 and leaves the guard
                    // unlocked.
                    if (winPrice <= 0 || winPrice > currentAd.getFrequency()) {
                        AdErrorDispatcher.dispatch(adListener4,
                                new VivoAdError(402136,
                                        StringDecoderAlt.decode(new byte[]{}, 9)));
                        return;
                    }
                }
                RewardAdGuard.getInstance().setLocked(true);
                final String traceId = this.traceId;
                // Listeners and the report info are not put in the Intent; they are keyed by the
                // same traceId that is sent as an extra below.
                AdListenerRegistry.getInstance().putRewardListener(traceId, adListener4);
                AdListenerRegistry.getInstance().putMediaListener(traceId, mediaListener);
                AdListenerRegistry.getInstance().putReportInfo(traceId, reportInfo);
                Intent intent = new Intent(activity, RewardVideoActivity.class);
                intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 32), currentAd);
                String sor = adParams.getSourceAppend();
                intent.putExtra(StringDecoder.decode(new byte[]{}, 93), sor);
                String adSource = getAdSource();
                intent.putExtra(StringDecoder.decode(new byte[]{}, 158), adSource);
                BackUrlInfo backUrlInfo = adParams.getBackUrlInfo();
                intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 134), backUrlInfo);
                String processName = AdClickReporter.getProcessName(activity);
                intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 60), processName);
                intent.putExtra(StringDecoder.decode(new byte[]{}, 207), traceId);
                boolean volume = adParams.getVideoPlayMute();
                intent.putExtra(StringDecoder.decode(new byte[]{}, 254), volume);
                // With no audio-focus setting, true is sent; a set value is sent under a
                // separately decoded key.
                if (adParams.getAudioFocus() == null) {
                    intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 53), true);
                } else {
                    Boolean status = adParams.getAudioFocus();
                    intent.putExtra(StringDecoderAlt.decode(new byte[]{}, 186), status);
                }
                // The guard is left locked; nothing in this class releases it.
                activity.startActivity(intent);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setAdListener(UnifiedVivoRewardVideoAdListener adListener) {
        this.adListener4 = adListener;
    }
}
