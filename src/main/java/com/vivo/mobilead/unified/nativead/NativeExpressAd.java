/*
 * Loads, renders and periodically refreshes an express-style native ad, then reports its exposures
 * and clicks and forwards lifecycle events to a UnifiedVivoNativeExpressAdListener.
 * startRenderFlow checks the material and preloads it, and NativeExpressViewFactory receives the
 * anonymous listeners defined here. The first rendered view is wrapped and handed out through
 * onAdReady. Later views come from refresh or post-click reloads (flagged by isRetrying) and are
 * swapped into that same wrapper. A one-thread scheduled executor counts seconds while the ad is
 * visible and focused, and starts a new request when the count reaches the media config's timeout
 * delay.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.network.AdRequestListener;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdBidLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.RenderTaskBuilder;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ImageLoadListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.info.AdBaseView;
import com.vivo.mobilead.unified.base.view.material.MaterialAdView;
import com.vivo.mobilead.util.AdBitmapUtils;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.event.Callback2;
import com.vivo.mobilead.util.event.EventListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.event.PendingHelper;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.nnative.NativeShowNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 动态渲染广告
 */
public class NativeExpressAd extends BaseAdLoader {

    /**
     * Cleared while the view is hidden or unfocused, which makes the timer task stop counting
     * toward a refresh.
     */
    private boolean isEnabled = true;
    /**
     * False until the first refresh or click-triggered reload; it decides whether a new view fires
     * onAdReady or replaces the view inside the existing wrapper, and whether load errors are
     * retried.
     */
    private boolean isRetrying;
    private VivoNativeExpressView expressView;
    /**
     * Retries made during the current refresh cycle; resetAndRefresh sets it back to zero.
     */
    private int retryCount;
    private AdBaseView adView;
    /**
     * Time of the last delayed exposure report; TaskScheduler uses it as the key to find, cancel
     * or mark that pending report as clicked.
     */
    private long lastExposureTime;
    /**
     * Makes onBiddingLost fire at most once per instance, even though onShown can run many times.
     */
    private boolean loadInProgress;
    /**
     * Incremented before every request and sent as a value in the click and exposure report maps.
     */
    private int requestCount;

    @Override
    public int getAdType() {
        return 5;
    }

    public UnifiedVivoNativeExpressAdListener adListener3;

    public NativeExpressAd(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.adListener3 = listener;
    }

    /**
     * 渲染广告逻辑
     */
    @Override
    public boolean startRenderFlow(long loadTime) {
        // Returns false only when the ad has neither a video URL nor image URLs, after reporting
        // error 40219 through dispatchError; otherwise it starts preloading and returns true. View
        // creation happens later, either in the resource callback or in onAdLoaded.
        this.loadTime = loadTime;
        prefetchMaterials();
        currentAd.getExtraConfig().setStatus(1);
        String fxd = StringDecoder.decode(new byte[]{}, 12);
        if (!hasValidContent(currentAd)) {
            dispatchError(new AdError(40219, fxd,
                    traceId, currentAd.getDeepLink(), currentAd.getIds()));
            return false;
        }

        // Image URLs are collected only for ads without a video URL, so a video ad always takes
        // the empty-list branch below. An exception while reading the image info also leaves the
        // list empty.
        final List<String> urls = new ArrayList<>();

        try {
            if (currentAd.getRewardInfo() == null
                    || TextUtils.isEmpty(currentAd.getRewardInfo().getVideoUrl())) {
                urls.addAll(currentAd.getImageInfo().getUrls());
            }
        } catch (Exception e) {

        }
        // Pre-rendering is submitted only for ads with DSP info on API levels above 22; otherwise
        // loadFuture is left unchanged.
        if (currentAd.getDspInfo() != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            loadFuture = AdRequestUtil.submit(RenderTaskBuilder.newBuilder().setAd(currentAd).setOrientation(DensityUtils.getOrientation(context)));
        }
        // With nothing to preload, the view is built as soon as the resource fetch finishes,
        // whether it succeeded or failed. Only the first image URL is then loaded in the
        // background, with a fixed 10-second timeout and no listener.
        if (urls.isEmpty()) {
            final RenderedView renderInfo = createRenderViewWithFuture(false, loadFuture, loadTime, startTime);

            ViewIdUtils.fetchAdResource(currentAd, new AdRequestListener() {
                @Override
                public void onSuccess() {
                    NativeExpressViewFactory.create(context, currentAd, adParams, closeClickListener,
                            clickListener, showCallback, viewListener, adViewListener, renderInfo, refreshCallback);
                }

                @Override
                public void onError(AdError adError) {
                    NativeExpressViewFactory.create(context, currentAd, adParams, closeClickListener,
                            clickListener, showCallback, viewListener, adViewListener, renderInfo, refreshCallback);
                }
            });

            // Built only for the bid loader below; the view creation above does not wait for it.
            List<String> originalUrls = new ArrayList<>();
            String imageUrl = AdBitmapUtils.getFirstImageUrl(currentAd);
            if (!TextUtils.isEmpty(imageUrl)) {
                originalUrls.add(imageUrl);
            }

            AdRequestUtil.execute(AdBidLoader.create().setTimeout(10000L).setAdItem(currentAd).setSourceIds(originalUrls));
        } else {
            // Here view creation is left to onAdLoaded or onAdError, which the bid loader calls
            // back because this object is its listener.
            ViewIdUtils.fetchAdResource(currentAd,null);

            // Results are posted to the main thread only when the ad has no DSP info.
            AdRequestUtil.execute(AdBidLoader.create().setAdItem(currentAd).setTimeout(loadTime).setSourceIds(urls).setPostToMain(currentAd.getDspInfo() == null).setListener(this));
        }
        return true;
    }

    /**
     * Created lazily by startRefresh and discarded by stopRefresh, so each restart uses a fresh
     * single-thread executor.
     */
    private ScheduledExecutorService refreshExecutor;
    /**
     * Guards against scheduling a second timer while one is still active.
     */
    private boolean refreshScheduled;


    /**
     * True when the ad has a non-empty video URL or at least one image URL; a null ad is never
     * valid.
     */
    private boolean hasValidContent(AdInfo adInfo) {
        if (adInfo == null) return false;

        if (adInfo.getRewardInfo() != null && !TextUtils.isEmpty(adInfo.getRewardInfo().getVideoUrl())) {
            return true;
        }

        return adInfo.getImageInfo() != null && adInfo.getImageInfo().getUrls() != null
                && !adInfo.getImageInfo().getUrls().isEmpty();
    }

    /**
     * Converts view-level events into click infos for clickListener: onAdClick becomes a CLOSE
     * action with -999 coordinates and a null view, and onAdTouch becomes a CLICK in mode 2.
     */
    private AdActionListener adViewListener = new AdActionListener() {
        @Override
        public void onAdClick(AdClickInfo adClickInfo) {
            if (adClickInfo != null) {
                adClickInfo.setRawDownX(-999)
                        .setRawDownY(-999)
                        .setRawUpX(-999)
                        .setRawUpY(-999)
                        .setValid(false)
                        .setClickMode(3)
                        .setActionType(ClickConstants.ActionType.CLOSE);
                clickListener.onClick(null, adClickInfo);
            }
        }

        @Override
        public void onAdTouch(View view, AdClickInfo adClickInfo) {
            if (adClickInfo != null) {
                adClickInfo.setClickMode(2).setActionType(ClickConstants.ActionType.CLICK);
                clickListener.onClick(view, adClickInfo);
            }

        }
    };

    /**
     * Central click path for both the rendered view and adViewListener. It filters accidental
     * clicks, reports the click, hands it to the download manager and then reloads the ad.
     */
    private AdWidgetClickListener clickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(final View view, AdClickInfo adClickInfo) {
            if (currentAd != null && adClickInfo != null) {
                // CLICK and EXEMPT actions skip the accidental-click filter, as do blocked items.
                // An ignored click returns before the app listener is notified.
                if (adClickInfo.actionType != ClickConstants.ActionType.CLICK
                        && adClickInfo.actionType != ClickConstants.ActionType.EXEMPT) {
                    if (!AdItem.isBlockedItem(currentAd.getFullScreenAd())) {
                        if (AdUtils.shouldIgnoreClick(adClickInfo, currentAd) || AdUtils.shouldIgnoreViewClick(view, currentAd)) {
                            // 忽略误点的条件
                            return;
                        }
                    }
                }
                // Tells the scheduler that the delayed exposure keyed by the last exposure time
                // was followed by a click.
                TaskScheduler.getInstance().onClicked(lastExposureTime);

                // Type-9 interactive clicks also start the hybrid ad flow with codes 5 and 1,
                // besides the normal handling below.
                if (adClickInfo.adType == 9 &&
                        adClickInfo.isInteractive) {
                    HybridAdHelper.launchHybridAd(context, currentAd, 5, 1);
                }

                // Lets stateListener pass later pending events for this ad to the hosting
                // Activity; resetAndRefresh or refreshCallback removes it.
                PendingHelper.registerListener(currentAd, stateListener);

                adClickInfo
                        .setHandled(false)
                        .setSourceAppend(adParams.getSourceAppend())
                        .setAdSource(getAdSource())
                        .setBackUrlInfo(adParams.getBackUrlInfo())
                        .setOffset(0)
                        .setAdPriority(adPriority);

                currentAd.refreshSource();

                // The reporter may return a different object, so later steps must use the
                // reassigned value.
                adClickInfo = AdClickReporter.updateReportInfo(adClickInfo, view, adView);

                // Stays 0 when the click falls outside the ad's show limit, so that click is
                // reported but not acted on.
                int handleAdClickResult = 0;
                if (AdCoordinateUtils.isWithinShowLimit(currentAd, adClickInfo)) {
                    handleAdClickResult = DownloadManagerUtil.handleAdClick(context, currentAd, adClickInfo);
                }

                boolean isClickTrackingLayout = view instanceof ClickTrackingLayout;
                boolean interactive = adView != null && adView.isInteractive();
                adClickInfo.setClickResult(handleAdClickResult);
                // Carries the request count, so each click report can be matched to the request
                // that produced the ad.
                Map<String, String> varusDatas = new HashMap<>();
                String requestCountStr = String.valueOf(requestCount);
                varusDatas.put(StringDecoderAlt.decode(new byte[]{}, 141), requestCountStr);
                AdConfig2 adConfig2 = new AdConfig2(currentAd.getFullScreenAd());
                adConfig2.setPositionX(adClickInfo.positionX);
                adConfig2.setPositionY(adClickInfo.positionY);

                AdReportUtil.reportAdParams(currentAd, adClickInfo, adConfig2, isClickTrackingLayout, interactive, adClickInfo.traceTag, adClickInfo.rawDownX, varusDatas);
                AdReportUtil.reportAdDetail(currentAd, ClickConstants.AdSourceType.CLICK,
                        adClickInfo.downX, adClickInfo.downY, adClickInfo.upX, adClickInfo.upY,
                        adConfig2, -999,
                        -999, -999, -999,
                        adParams.getSourceAppend(), adClickInfo.actionType, adClickInfo.getExtra());
                AdReportUtil.reportAdDetail(currentAd, adClickInfo, ParserConstants.StatusCodes.success.intValue());
                // A click resets retry state and starts a new request, so the next rendered view
                // replaces the current one.
                resetAndRefresh();
            }
            // Reached even when currentAd or the click info is null, so the app still gets
            // onAdClick.
            UnifiedVivoNativeExpressAdListener listener = NativeExpressAd.this.adListener3;
            if (null != listener) {
                listener.onAdClick(expressView);
            }
        }
    };

    /**
     * Forwards pending events only when the loader's context is an Activity; other contexts drop
     * them.
     */
    private final EventListener stateListener = new EventListener() {
        @Override
        public void onEvent(EventMessage msg) {
            if (context instanceof Activity) {
                PendingHelper.handleEvent(msg, currentAd, (Activity) context);
            }
        }
    };

    /**
     * The close event (type 13) is reported only once per ad via the closed flag. Cancelling,
     * releasing the view and calling onAdClose repeat on every tap.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The closed flag keeps a repeated tap from sending a second close report.
            if (currentAd != null && currentAd.getExtraConfig() != null && !currentAd.getExtraConfig().isClosed()) {
                currentAd.getExtraConfig().setClosed(true);
                AdReportUtil.reportAdEvent(currentAd, adParams.getSourceAppend(), getAdSource(), -1, -1, 13, "", null);
            }
            // Drops any delayed exposure report not yet sent for this showing.
            TaskScheduler.getInstance().cancel(lastExposureTime);
            adView.release();
            UnifiedVivoNativeExpressAdListener adListener3 = NativeExpressAd.this.adListener3;
            if (null != adListener3) {
                adListener3.onAdClose(expressView);
            }
        }
    };

    /**
     * Runs when the rendered view is shown. It handles bid validity, reports the exposure with the
     * view's bounds and starts the refresh timer.
     */
    private ImageLoadListener showCallback = new ImageLoadListener() {
        @Override
        public void onShown() {
            // For reward value 2, a failed bid check tells the app once through onBiddingLost,
            // then still reports the bidding result and exposure below.
            if (currentAd != null && currentAd.getRewardValue() == 2) {
                if (!isBiddingValid(currentAd, winPrice)) {
                    if (!loadInProgress && null != adListener3) {
                        loadInProgress = true;
                        onBiddingLost();
                    }
                }
            }
            reportBiddingResult(currentAd, true, winPrice, 0, 0, null);

            if (null != NativeExpressAd.this.currentAd) {
                if (null != adView) {
                    Rect bounds = adView.getBounds();
                    int left = bounds.left;
                    int top = bounds.top;
                    int right = bounds.right;
                    int bottom = bounds.bottom;
                    // Below 95% visible, an extra action of type 1 is reported before the
                    // exposure.
                    boolean visibleAtRatio = ViewIdUtils.isVisibleRatioAtLeast(adView, 95);
                    if (!visibleAtRatio) {
                        AdReportUtil.reportAdAction(currentAd, 1, adParams.getSourceAppend());
                    }
                    // The bounds fill reportAdEvent's sourceType, type, x and y parameters in that
                    // order: left, top, right, bottom.
                    reportAdEvent(AdClickReporter.buildViewReport(adView), left, top, right, bottom);
                }
                UnifiedVivoNativeExpressAdListener listener = NativeExpressAd.this.adListener3;
                if (null != listener) {
                    listener.onAdShow(expressView);
                }
                NativeShowNotifier.notifyShow();
            }
            // Called on every show, so each showing restarts the timer and its executor.
            startRefresh();
        }
    };

    /**
     * Seconds counted since the timer started or since the last refresh.
     */
    private int tickCount = 0;

    /**
     * Runs once a second on the refresh executor. With refreshInterval 30 and a fresh count of 0,
     * the 31st run finds tickCount at 30 and stops the timer, then requests a new ad. An interval
     * of 0 fires on the first run.
     */
    private Runnable timerTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (isEnabled) {
                // stopRefresh shuts down the executor running this task, so exactly one request is
                // made per cycle; the next show or view swap restarts the timer.
                if (tickCount == refreshInterval) {
                    isRetrying = true;
                    tickCount = 0;
                    stopRefresh();
                    markLoadStarted();
                }
            } else {
                // startRefresh overwrites this 5 with the media config's delay whenever the ad
                // passes isAdValid.
                refreshInterval = 5;
                startRefresh();
            }
            // Runs after the reset too, so a new cycle starts counting from 1.
            tickCount++;
        }
    };

    /**
     * Seconds between refreshes, copied from the media config by startRefresh.
     */
    private int refreshInterval;

    /**
     * Called after every handled click. Retry state is reset, and isRetrying is set so the
     * reloaded view replaces the shown one instead of firing onAdReady again.
     */
    private void resetAndRefresh() {
        tickCount = 0;
        retryCount = 0;
        isRetrying = true;
        // Only ads whose media config is splash type are reloaded; for others this just resets the
        // counters.
        if (isAdValid()) {
            PendingHelper.unregisterListener(currentAd);
            markLoadStarted();
        }
    }


    /**
     * Receives each view built by NativeExpressViewFactory and visibility changes of the shown
     * view.
     */
    private AdBaseView.ViewListener viewListener = new AdBaseView.ViewListener() {
        @Override
        public void onViewChanged(AdBaseView v) {
            // With no app listener, results are dropped and no error is reported.
            if (adListener3 == null) {
                return;
            }
            // Entrance animation is turned off for refreshed views, so a swap does not replay it.
            if (v != null) {
                adView = v;
                if (v instanceof MaterialAdView) {
                    ((MaterialAdView) v).setAnimationEnable(!isRetrying);
                }

                // The first view is wrapped and delivered through onAdReady; later views are
                // swapped into the same wrapper, which restarts the timer. Without a wrapper, a
                // refreshed view is stored but not shown.
                if (!isRetrying) {
                    expressView = new VivoNativeExpressView(context, adView, NativeExpressAd.this);
                    adListener3.onAdReady(expressView);
                    notifyLoadTime();
                } else {
                    if (expressView != null) {
                        expressView.replaceAdView(v);
                        startRefresh();
                    }
                }
                return;
            }

            //为空
            String deepLink = "";
            // A null view means rendering failed: error 402126 goes to the base loader and then to
            // the app listener.
            int[] ids = null;
            if (currentAd != null) {
                deepLink = currentAd.getDeepLink();
                ids = currentAd.getIds();
            }
            VivoAdError vivoAdError = new VivoAdError(402126, StringDecoder.decode(new byte[]{}, 193));
            notifyLoadFailed(new AdError(vivoAdError.getCode(), vivoAdError.getMsg(),
                    traceId, deepLink, ids));
            notifyAdFailed(vivoAdError);
        }

        @Override
        public void onStateChanged(boolean isVisible, boolean isWindowFocused) {
            // Refresh counts only while the view is visible and its window has focus; losing
            // either stops the timer.
            isEnabled = isVisible && isWindowFocused;
            if (isEnabled) {
                startRefresh();
            } else {
                stopRefresh();
            }
        }
    };

    /**
     * Always stops first, so calling it again resets the timer. It starts only for splash-type
     * media configs and never runs two executors.
     */
    private void startRefresh() {
        stopRefresh();

        if (isAdValid()) {
            refreshInterval = currentAd.getMediaInfo().getTimeoutDelay();
            if (refreshExecutor == null && !refreshScheduled) {
                refreshScheduled = true;
                refreshExecutor = new ScheduledThreadPoolExecutor(1);
                // First tick one second after scheduling, then one per second.
                refreshExecutor.scheduleAtFixedRate(timerTask, 1, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Sends a failure straight to the app listener, if one is set.
     */
    public void notifyAdFailed(VivoAdError vivoAdError) {
        if (adListener3 != null) {
            adListener3.onAdFailed(vivoAdError);
        }
    }

    /**
     * Passed to the view factory. When invoked, it cancels the pending delayed exposure, stops
     * pending-event handling and stops the refresh timer.
     */
    private Callback2 refreshCallback = new Callback2() {
        @Override
        public void onCallback() {
            TaskScheduler.getInstance().cancel(lastExposureTime);
            PendingHelper.unregisterListener(currentAd);
            stopRefresh();
        }
    };

    /**
     * The condition that gates refreshing and click-triggered reloads: the ad and its media config
     * exist and the config is splash type.
     */
    private boolean isAdValid() {
        if (currentAd != null) {
            AdConfig config = currentAd.getMediaInfo();
            return config != null && config.isSplashType();
        } else {
            return false;
        }
    }

    /**
     * Stops nothing while currentAd is null.
     */
    private void stopRefresh() {
        if (null != currentAd && refreshExecutor != null && refreshScheduled) {
            refreshScheduled = false;
            // Interrupts a tick in progress. Clearing the field lets startRefresh build a new
            // executor.
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    /**
     * Reports bid loss to the app as failure 402136.
     */
    @Override
    public void onBiddingLost() {
        if (adListener3 != null) {
            adListener3.onAdFailed(new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 82)));
        }
    }

    /**
     * A failed preload during refresh retries the request while retryCount is at most 3, so up to
     * four retries per cycle. A first load, or one that runs out of retries, passes the error to
     * the base class on the main thread.
     */
    @Override
    public void onAdError(@NonNull final AdError error) {
        if (isRetrying && retryCount <= 3) {
            retryCount++;
            markLoadStarted();
        } else {
            SafeRunnable errorRunnable = new SafeRunnable() {
                @Override
                public void safelyRun() {
                    callSuperOnAdError(error);
                }
            };
            MainThreadRunner.getInstance().runOnUiThread(errorRunnable);
        }
    }

    private void callSuperOnAdError(AdError error) {
        super.onAdError(error);
    }

    /**
     * Called once the bid loader has preloaded the images. Notifies the base class with currentAd
     * rather than the adInfo argument, then builds the view on the main thread.
     */
    @Override
    public void onAdLoaded(@NonNull AdInfo adInfo) {
        SafeRunnable loadedRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                callSuperOnAdLoaded(currentAd);
            }
        };

        MainThreadRunner.getInstance().runOnUiThread(loadedRunnable);
        // Built on the calling thread, before the view-creation task is posted.
        final RenderedView renderInfo = createRenderViewWithFuture(false, loadFuture, loadTime, startTime);
        MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NativeExpressViewFactory.create(context, currentAd, adParams, closeClickListener,
                        clickListener, showCallback, viewListener, adViewListener, renderInfo, refreshCallback);
            }
        });
    }

    private void callSuperOnAdLoaded(AdInfo ad) {
        super.onAdLoaded(ad);
    }

    /**
     * While refreshing, the error starts another request until retryCount reaches 3. After that it
     * returns without calling back. Outside refresh, the base class and then the app listener get
     * the error on the main thread.
     */
    @Override
    public void dispatchError(@NonNull final AdError adError) {
        if (isRetrying) {
            if (retryCount < 3) {
                retryCount++;
                markLoadStarted();
            }
            return;
        }
        SafeRunnable errorRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                callSuperDispatchError(adError);
                notifyAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        };
        MainThreadRunner.getInstance().runOnUiThread(errorRunnable);
    }

    private void callSuperDispatchError(AdError error) {
        super.dispatchError(error);
    }

    /**
     * Sends exposure reports immediately. The detailed exposure reports are sent now, or later
     * through TaskScheduler when the media config's log level is non-zero.
     */
    private void reportAdEvent(final AdClickInfo adClickInfo, final int sourceType, final int type, final int x, final int y) {
        AdConfig mediaInfo = currentAd.getMediaInfo();
        // Holds the request count under its key, for both the immediate and the delayed reports.
        final Map<String, String> useTiempoMap = new HashMap<>();
        String requestCountStr = String.valueOf(requestCount);
        useTiempoMap.put(StringDecoderAlt.decode(new byte[]{}, 160), requestCountStr);
        AdReportUtil.reportExposure(adClickInfo, currentAd, sourceType, type, x, y, getAdSource(),
                adParams.getSourceAppend(), 0, useTiempoMap);
        AdReportUtil.reportExposureStatus(currentAd, adClickInfo, ParserConstants.StatusCodes.success.intValue());
        // A non-zero log level is passed to TaskScheduler along with the task, and the task's key
        // is recorded in lastExposureTime so a close or refreshCallback can cancel it.
        if (mediaInfo != null && mediaInfo.getLogLevel() != 0) {
            final AdClickInfo fAdClickInfo = adClickInfo;
            // The same time value stamps the ad and keys the scheduled task.
            lastExposureTime = System.currentTimeMillis();
            currentAd.setReportTime(lastExposureTime);
            currentAd.setTimeStamp(lastExposureTime);
            TaskScheduler.getInstance().schedule(lastExposureTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.reportAdDetailWithExtras(fAdClickInfo, currentAd, sourceType, type, x, y, getAdSource(),
                            adParams.getSourceAppend(), 0, useTiempoMap);
                    AdReportUtil.sendAdWithSource(currentAd, ClickConstants.AdSourceType.EXPOSURE,
                            -999, -999, -999, -999, sourceType, type, x, y, adParams.getSourceAppend(), null, fAdClickInfo.getExtra());
                }
            }, mediaInfo.getLogLevel(), currentAd);
        } else {
            AdReportUtil.reportAdDetailWithExtras(adClickInfo, currentAd, sourceType, type, x, y, getAdSource(),
                    adParams.getSourceAppend(), 0, useTiempoMap);
            AdReportUtil.sendAdWithSource(currentAd, ClickConstants.AdSourceType.EXPOSURE,
                    -999, -999, -999, -999, sourceType, type, x, y, adParams.getSourceAppend(), null, adClickInfo.getExtra());
        }
    }

    /**
     * Each new request, from refresh, retry or click, increments the request count before asking
     * the base loader with fixed arguments 1, 1, -1 and false.
     */
    @Override
    public void markLoadStarted() {
        requestCount = requestCount + 1;
        requestAdWithMode(1, 1, -1, false);
    }

    @Override
    public String getAdSource() {
        return StringDecoder.decode(new byte[]{}, 33);
    }

    /**
     * Public load entry that also increments the request count and passes the caller's extra
     * parameters with the same fixed arguments as markLoadStarted.
     */
    public void loadWithParams(HashMap<String, String> variousParams) {
        requestCount = requestCount + 1;
        requestAdWithExtras(1, 1, -1, false, variousParams);
    }
}
