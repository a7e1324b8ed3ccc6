/*
 * Abstract base for ad loaders that request one ad, bind it to bidding state, prefetch its
 * resources and render its template into a view. A call to requestAd or one of its overloads
 * records priority, source and scene, and reports the request. It then sends an AdRequestTask
 * whose listener is this loader, so results come back through onAdListLoaded or dispatchError.
 * onAdListLoaded passes the first ad to applyAdData, which stores it in currentAd and calls
 * startRenderFlow; that starts background prefetching and hands the ad to AdBidLoader, which
 * reports back through onAdLoaded or onAdError. createRenderViewWithFuture and createRenderView
 * turn the cached template into a RenderedView through a VafContext with a custom image adapter.
 * Most methods read the shared fields currentAd, traceId, adPriority, loadSource and loadType, so
 * they depend on a request having been made and an ad applied first.
 */
package com.vivo.mobilead.unified;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPolicy;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.network.ResourceRequest2;
import com.vivo.mobilead.network.CacheCheckRequest;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResponseListener;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.report.constant.ReportConstants;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AppBlockManager;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestTask;
import com.vivo.mobilead.unified.base.AdBidLoader;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.unified.base.template.node.AnimatedImageNode;
import com.vivo.mobilead.unified.base.template.node.ImageNode;
import com.vivo.mobilead.unified.base.template.node.ProgressNode;
import com.vivo.mobilead.unified.base.animation.StateImageNode;
import com.vivo.mobilead.unified.base.animation.ShapeViewNode;
import com.vivo.mobilead.unified.base.animation.LottieNativeView;
import com.vivo.mobilead.unified.base.animation.TextViewNode;
import com.vivo.mobilead.unified.base.template.util.ModelLoader;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.event.AdIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

/**
 * Subclasses supply getAdSource, getAdType and onBiddingLost; getAdType drives branches here: type
 * 5 is reported as type 0 (all others as 1), and type 2 changes how getRequestType is found.
 */
public abstract class BaseAdLoader implements AdEventCallback, AdLoadCallback, IBidding {

    /**
     * Log tag for every warning written by this class, also returned by the static getTag used
     * inside the image adapter.
     */
    private static final String TAG = StringDecoderAlt.decode(new byte[]{},
        249);

    public Context context;
    public AdParams adParams;
    public AdInfo currentAd;
    public AdEventListener adListener;
    public String traceId;
    public String requestId;
    /**
     * Loaded once in the constructor from configuration for the position ID and not refreshed by
     * later requests.
     */
    public HashMap<Integer, String> errorLabels;
    /**
     * Set by reportRequest: 1 for the first request made by this instance, 2 for every later one.
     */
    public int loadType;
    /**
     * adPriority, loadSource and scene are overwritten at the start of each requestAdWithExtras
     * call and then read by the reporting methods.
     */
    public int adPriority;
    public int loadSource;
    /**
     * Taken in applyAdData just before startRenderFlow; the render result reports in onAdLoaded
     * and onAdError measure from it.
     */
    public long startTime;
    public String adToken;
    /**
     * Defaults to -1 when a request comes through requestAdWithSource or a shorter overload.
     */
    public int scene;
    /**
     * Flipped to false by the first reportRequest call only; later requests take the branch that
     * refreshes traceId.
     */
    private volatile boolean firstLoad = true;
    /**
     * -1 means not yet computed; getRequestType fills it on first use and returns it from then on.
     */
    private int cachedRequestType = -1;
    /**
     * Guard for reportExposure so the exposure report is sent at most once while this flag stays
     * true.
     */
    public volatile boolean reported = false;
    /**
     * Gate for reportError: onAdError clears it, and only the missing-material branch of
     * startRenderFlow sets it back to true.
     */
    private volatile boolean errorReportable = true;
    public boolean fromPreload = false;
    /**
     * Holds price and win/loss state; applyAdData binds it to the current ad, and the price,
     * notification and validity methods delegate to it.
     */
    public BiddingAd biddingInfo;

    /**
     * Written only when sendWinNotification sees reportWin return 2.
     */
    public int winPrice;
    public long loadTime;
    public Future<Object> loadFuture;


    /**
     * Each loader instance starts with its own trace and request IDs; adParam must be non-null
     * because its position ID is read here.
     */
    public BaseAdLoader(Context context, AdParams adParam) {
        this.context = context;
        adParams = adParam;
        traceId = IdUtils.generateId();
        requestId = IdUtils.createRequestId();
        errorLabels = AdConfigUtil.getErrorLabels(adParam.getPositionId());
        biddingInfo = new BiddingAd();
    }

    /**
     * Does nothing once errorReportable is false, so errors passed to dispatchError after
     * onAdError are not reported until startRenderFlow re-enables it.
     */
    private void reportError(@NonNull AdError adError) {
        if (!errorReportable) {
            return;
        }
        // Same mapping as in reportRequest, reportAdList, applyAdData and reportAdInfo: ad type 5
        // reports as 0, anything else as 1.
        int type = getAdType() == 5 ? 0 : 1;
        AdReportUtil.reportAdError(adError, adParams.getPositionId(), adParams.getSourceAppend(), getAdSource(), getRequestType(), loadType,
                type, adPriority, ReportConstants.SDK_TYPE.intValue(), loadSource,
                isFromPreload());
    }


    public abstract String getAdSource();

    public abstract int getAdType();

    /**
     * Looks up a version code through AdClickReporter using this loader's context and a fixed
     * string; the result goes into the request task built in requestAdWithExtras.
     */
    private int getAppVersionCode() {
        return AdClickReporter.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 231));
    }

    /**
     * Called from sendWinNotification when the bidding state rejects the win (reportWin returns
     * 3).
     */
    public abstract void onBiddingLost();

    /**
     * Used by reportRequest for every request after the first, so repeat loads on the same
     * instance report under a new trace ID.
     */
    private void refreshTraceId() {
        traceId = IdUtils.generateId();
    }

    /**
     * Render failure callback from AdBidLoader: it reports a failed render (result 0) and a full
     * event for currentAd, then raises error 40214 carrying the failing error's request ID, token
     * and show priority.
     */
    @Override
    public void onAdError(@NonNull AdError error) {
        AdReportUtil.reportRenderResult(getAdSource(), currentAd, traceId, startTime,
                0);
        reportAdInfo(currentAd);
        // Cleared before dispatchError, so reportError returns early for this error and for any
        // later one until startRenderFlow sets the flag again.
        errorReportable = false;
        dispatchError(new AdError(40214,
                StringDecoderAlt.decode(new byte[]{},
                        232),
                error.getRequestId(), error.getToken(), error.getShowPriority()));
    }

    /**
     * Runs on a background task from AdRequestUtil.runAsync and does four stages in order. They
     * are the full-screen and interaction items, the deep link resource, the material preload URL
     * and the deep link URL list. Each HttpRequest.execute call blocks inside this task, so the
     * stages run one after another. Each stage checks currentAd again before reading it.
     */
    public void prefetchMaterials() {
        AdRequestUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                if (currentAd != null) {
                    // prefetchMaterial skips null items and items not flagged for preload, so both
                    // calls are harmless when the ad has neither item.
                    prefetchMaterial(
                            currentAd.getFullScreenAd());
                    prefetchMaterial(
                            currentAd.getInteractionAd());
                }


                //deeplink预加载
                if (currentAd != null) {
                    DeepLinkInfo deepLinkInfo = currentAd.getDeepLinkInfo();
                    // Only deep links flagged preloadEnabled are fetched; a null deep link info
                    // skips this stage.
                    if (deepLinkInfo != null && deepLinkInfo.preloadEnabled) {
                        String url = deepLinkInfo.getUrl();
                        String appH5Script = ResourceCache.getInstance().getCachedPath(url);
                        // A non-empty cached path means the resource is already on disk, so the
                        // success hook is posted to the main thread with a freshly built
                        // ResponseInfo rather than real response data.
                        if (!TextUtils.isEmpty(appH5Script)) {
                            TaskExecutor.runOnMainThread(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    onPrefetchSuccess(new ResourceRequest2.ResponseInfo());
                                }
                            });
                            // Returning here ends the whole runnable, so the material preload and
                            // deep link list stages below do not run when the deep link resource
                            // was already cached.
                            return;
                        }
                        // Start time for the duration sent in the preload report when the response
                        // arrives.
                        final long start = System.currentTimeMillis();
                        ResourceRequest2 request = new ResourceRequest2(url, new ResponseListener<ResourceRequest2.ResponseInfo>() {
                            @Override
                            public void onResponse(final ResourceRequest2.ResponseInfo responseInfo) {
                                onPrefetchSuccess(responseInfo);
                                long end = System.currentTimeMillis();

                                // Success report with the response's content length and elapsed
                                // milliseconds (end minus start) and status 1.
                                AdReportUtil.reportPreloadResult(currentAd,
                                        getAdSource(), requestId, responseInfo.contentLength, end
                                                - start,
                                        StringDecoderAlt.decode(new byte[]{}, 54), 1);
                            }
                        });
                        HttpRequest request1 = new HttpRequest(request);
                        try {
                            // Synchronous call on the background task; a RequestException is
                            // turned into the error hook and a failure report, both posted to the
                            // main thread.
                            request1.execute();
                        } catch (final RequestException e) {
                            TaskExecutor.runOnMainThread(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    onPrefetchError(e);
                                    // Failure report with zero length and zero duration and status
                                    // 0.
                                    AdReportUtil.reportPreloadResult(currentAd,
                                            getAdSource(), requestId, 0L, 0L,
                                            StringDecoderAlt.decode(new byte[]{}, 251), 0);
                                }
                            });
                        }
                    }
                }

                //预加载素材
                if (currentAd != null && currentAd.getMaterialInfo() != null &&
                        currentAd.getMaterialInfo().getPreloadInfo() != null && currentAd.getMaterialInfo().getPreloadInfo().isEnabled() &&
                        !TextUtils.isEmpty(currentAd.getMaterialInfo().getPreloadInfo().getUrl())) {
                    // Fetched only when the secondary cache lacks the URL; the CacheCheckRequest
                    // has no listener and request failures are ignored, so this only warms the
                    // cache.
                    if (!ResourceCache.getInstance().containsSecondary(currentAd.getMaterialInfo().getPreloadInfo().getUrl())) {
                        CacheCheckRequest cacheCheckRequest = new CacheCheckRequest(currentAd.getMaterialInfo().getPreloadInfo().getUrl(), null);
                        HttpRequest request = new HttpRequest(cacheCheckRequest);
                        try {
                            request.execute();
                        } catch (RequestException ignored) {
                        }
                    }
                }

                if (currentAd != null) {
                    List<String> deepLinkUrls = currentAd.getDeepLinkUrls();
                    // Each non-empty URL missing from the secondary cache is requested in turn;
                    // empty entries and a null or empty list are skipped.
                    if (deepLinkUrls != null && deepLinkUrls.size() > 0) {
                        for (String url : deepLinkUrls) {
                            if (!TextUtils.isEmpty(url)) {
                                if (!ResourceCache.getInstance().containsSecondary(url)) {
                                    CacheCheckRequest cacheCheckRequest = new CacheCheckRequest(url, null);
                                    HttpRequest request = new HttpRequest(cacheCheckRequest);
                                    try {
                                        request.execute();
                                    } catch (RequestException ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one item's URL into the cache when it is flagged for preload and not already in the
     * secondary cache; a RequestException is ignored.
     */
    private void prefetchMaterial(AdItem adItem) {
        if (adItem != null) {
            boolean pre = adItem.isPreload();
            String url = adItem.getUrl();
            if (pre && !ResourceCache.getInstance().containsSecondary(url)) {
                CacheCheckRequest cacheCheckRequest = new CacheCheckRequest(url, null);
                HttpRequest request = new HttpRequest(cacheCheckRequest);
                try {
                    request.execute();
                } catch (RequestException ignored) {
                }
            }
        }
    }

    // Hook for subclasses, called after the deep link resource has been fetched or found in cache
    public void onPrefetchSuccess(ResourceRequest2.ResponseInfo responseInfo) {
    }

    /**
     * Hook for subclasses, run on the main thread when the deep link fetch in prefetchMaterials
     * throws a RequestException.
     */
    public void onPrefetchError(RequestException error) {
    }


    /**
     * No-op here; subclasses that hold resources override it.
     */
    public void destroy() {
    }

    @Override
    public int getPrice() {
        // Reads the price from the bidding state bound in applyAdData.
        return biddingInfo.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return biddingInfo.getPriceLevel();
    }

    /**
     * Computed once per instance and cached: ad type 2 reads an int from SpConfig with default 1,
     * others use AdClickReporter's default. For example, a type-2 loader with nothing stored gets
     * 1 and keeps 1 even if the setting changes later. If the source itself returns -1, the value
     * is recomputed on every call.
     */
    public int getRequestType() {
        if (cachedRequestType != -1) {
            return cachedRequestType;
        }
        if (getAdType() == 2) {
            cachedRequestType = SpConfig.getInstance().getInt(StringDecoder.decode(new byte[]{}, 121),
                    1);
        } else {
            cachedRequestType = AdClickReporter.getDefaultRequestType();

        }
        return cachedRequestType;
    }

    public int getNetworkType() {
        // Passed to the template view manager's init in createRenderView.
        return CheckUtil.getNetworkType(context);
    }

    public boolean isFromPreload() {
        return fromPreload;
    }

    public long getTimeout() {
        // Default overall request timeout in milliseconds, sent in the AdRequestTask; subclasses
        // may override it.
        return 10000L;
    }

    public void markLoadStarted() {
        // Starts a request with load source 1 and all other defaults: priority 1, scene -1, head
        // bidding on, no extras.
        requestAd(1);

    }


    /**
     * Stamps the current time as the ad's cache time, then reports a successful load to the
     * listener; with a listener set, currentAd must be non-null because its IDs are read.
     */
    public void notifyLoadTime() {
        setAdTime(System.currentTimeMillis());
        if (adListener != null) {
            adListener.onItemLoaded(new AdLoadParams().setSdkType(ReportConstants.SDK_TYPE).setSuccess(true).setAdId(currentAd.getAdId())
                    .setToken(currentAd.getToken()).setSizes(currentAd.getIds()).setRequestId(currentAd.getRequestId()));
        }
    }

    /**
     * Reports a failed load to the listener, taking the ad ID, token, show priority, code and
     * message from the error.
     */
    public void notifyLoadFailed(@NonNull AdError adError) {
        if (adListener != null) {
            adListener.onItemLoaded(new AdLoadParams().setSdkType(ReportConstants.SDK_TYPE).setSuccess(false).setAdId(adError.getADID())
                    .setToken(adError.getToken()).setShowPriority(adError.getShowPriority())
                    .setErrorCode(adError.getErrorCode()).setErrorMsg(adError.getErrorMsg()));
        }
    }

    public float getDisplayRatio() {
        // Scale used by createRenderView when building the template container; currentAd must be
        // non-null.
        return ModelLoader.calculateRatio(this.adParams, this.context, this.currentAd.getWidth());
    }


    public void reportExposure() {
        // The flag is set before reporting, so only the first call after it was false sends the
        // SHOW exposure.
        if (!reported) {
            reported = true;
            AdReportUtil.reportExposure(currentAd, ClickConstants.AdSourceType.SHOW, adParams.getSourceAppend(), null);
        }
    }

    /**
     * 发送loser 通知
     *
     * @param SecondPrice
     * @param FirstPrice
     * @param reason
     * @param exchangeRate
     */
    @Override
    public void sendLossNotification(int SecondPrice, int FirstPrice, int reason,
                                     String exchangeRate) {
        // Loss notification is handled entirely by the bidding state; nothing on this loader
        // changes.
        biddingInfo.sendLossNotification(SecondPrice, FirstPrice, reason, exchangeRate);

    }


    /**
     * 发送win 通知
     *
     * @param price
     */
    @Override
    public void sendWinNotification(int price) {
        int reportWin = biddingInfo.reportWin(price);
        // Return values other than 2 and 3 leave winPrice and the loader unchanged.
        if (reportWin == 2) {//竞胜完成
            winPrice = price;
        } else if (reportWin == 3) {//竞胜失败
            VOpenLog.w(TAG, StringDecoder.decode(new byte[]{}, 82) + price + StringDecoder.decode(new byte[]{}, 56));
            onBiddingLost();
        }
    }

    /**
     * 请求广告入口 不管哪个sdk 调用这个方法进行请求
     *
     * @param loadSource
     */
    public void requestAd(int loadSource) {
        // Each overload in this chain fills in one default and forwards, ending in
        // requestAdWithExtras: priority 1, then scene -1, then head bidding true, then null
        // extras.
        requestAdWithSource(loadSource, 1);
    }

    /**
     * 区别广告加载触发来源
     *
     * @param loadSource
     * @param adPriority
     */
    public void requestAdWithSource(int loadSource, int adPriority) {
        requestAdWithFloor(loadSource, adPriority, -1);
    }

    /**
     * 带场景参数进行请求
     *
     * @param loadSource
     * @param adPriority
     * @param scene
     */
    public void requestAdWithFloor(int loadSource, int adPriority, int scene) {
        requestAdWithMode(loadSource, adPriority, scene, true);
    }

    public void requestAdWithMode(int loadSource, int adPriority, int scene, boolean headBidding) {
        requestAdWithExtras(loadSource, adPriority, scene, headBidding, null);
    }

    /**
     * Single place where a request is actually built and sent. The fields are stored first because
     * reportRequest reads this.scene rather than a parameter, and the task built below reads the
     * traceId that reportRequest may refresh.
     */
    public void requestAdWithExtras(int loadSource, int adPriority, int scene, boolean headBidding,
                                    Map<String, String> extras) {
        this.adPriority = adPriority;
        this.loadSource = loadSource;
        this.scene = scene;
        // Lifecycle callbacks are registered on a background task only when tracking is on and the
        // application context really is an Application.
        if (AdClickReporter.shouldTrackLifecycle()) {
            AdRequestUtil.runAsync(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        SdkIdProvider.getInstance().registerCallbacks((Application) context.getApplicationContext());
                    }
                }
            });
        }
        // Decides loadType and, for repeat requests, replaces traceId before the task is built, so
        // the task and the request report carry the same ID.
        reportRequest(loadSource, adPriority);
        AdReportUtil.onRequestStart();
        // The exit float is dismissed for every request except one that is both ad type 5 and
        // scene 43.
        if (getAdType() != 5 || scene != 43) {
            ExitFloatManager.getInstance().dismiss();
        }
        // The task reports back to this loader through onAdListLoaded and dispatchError; the
        // package name is empty when context is null.
        AdRequestTask requestTask = AdRequestTask.create().setTraceId(traceId).setAdType(getAdType()).setLoadSource(loadSource)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context == null ? "" : context.getPackageName()).setTimeout(getTimeout()).setScene(scene)
                .setSourceAppend(adParams.getSourceAppend()).setAdPriority(adPriority).setDeviceParams(AdClickReporter.getDeviceParams())
                .setHeadBidding(headBidding).setFloorPrice(adParams.getFloorPrice()).setWxAppId(adParams.getWxAppId())
                .setAppVersionCode(getAppVersionCode()).setExtraParams(extras).setAdCount(adParams.getAdCount()).setListener(this);
        // The blocked flag is only set when an app ID is present; otherwise the task keeps its
        // default.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            requestTask.setAppBlocked(isPackageBlocked(adParams.getWxAppId()));
        }
        AdRequestUtil.execute(requestTask);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Sends a full event for the given ad; a null ad yields empty strings for display type, ad ID
     * and token. The video flag is 1 only when the ad's video info has play type 1.
     */
    private void reportAdInfo(AdInfo adInfo) {
        String positionId = "";
        String displayType = adInfo == null ? "" : String.valueOf(adInfo.getDisplayType());
        String adId = adInfo == null ? "" : adInfo.getAdId();
        String token = adInfo == null ? "" : adInfo.getToken();
        String systemVersion = CommonUtils.getSystemVersionInfo();
        String type = String.valueOf(1);
        if (adParams != null) {
            positionId = adParams.getPositionId();
        }
        if (getAdType() == 5) {
            type = String.valueOf(0);
        }
        AdStyleInfo style = adInfo == null ? null : adInfo.getVideoInfo();
        String videoAd = String.valueOf(style == null || 1 != style.getPlayType() ? 0 : 1);
        AdEventReporter.reportFullEvent(token, positionId, systemVersion, displayType, videoAd, traceId,
                String.valueOf(loadSource), adId,
                StringDecoder.decode(new byte[]{}, 34), String.valueOf(adPriority), type,
                String.valueOf(getAdType()));
    }

    /**
     * The first call on this instance marks loadType 1; every later call refreshes traceId and
     * marks loadType 2, then sends the request report.
     */
    private void reportRequest(int loadSource, int adPriority) {
        if (firstLoad) {
            firstLoad = false;
            loadType = 1;
        } else {
            refreshTraceId();
            loadType = 2;
        }
        int type = getAdType() == 5 ? 0 : 1;
        AdReportUtil.reportAdRequest(getAdSource(), traceId, adParams.getPositionId(), adParams.getSourceAppend(), getRequestType(), loadSource, loadType,
                type, adPriority, scene, adParams.getFloorPrice(),
                ReportConstants.SDK_TYPE.intValue(), isFromPreload());
    }

    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }

    /**
     * Does nothing when no ad has been applied yet.
     */
    public void setAdTime(long time) {
        if (currentAd != null) {
            currentAd.setCacheTime(time);
        }
    }

    private boolean isPackageBlocked(String appId) {
        return AppBlockManager.getInstance(this.context).isBlocked(appId);
    }

    /**
     * Only the first ad of the list is used. The list report is sent only when applyAdData started
     * rendering. An empty list or a null first entry raises error 40218 with this loader's
     * traceId.
     */
    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> adList, long timeout) {
        if (adList.size() != 0 && adList.get(0) != null) {
            boolean applied = applyAdData(adList.get(0), timeout);
            if (applied) {
                reportAdList(adList);
            }
        } else {
            dispatchError(new AdError(40218,
                    StringDecoder.decode(new byte[]{}, 188),
                    traceId, null, null));
        }
    }

    /**
     * currentAd is replaced before anything else because binding, ID assignment and
     * startRenderFlow all act on the new ad. adParams must be non-null, since its app ID and
     * position ID are read below.
     */
    public boolean applyAdData(@NonNull AdInfo adInfo, long timeout) {
        currentAd = adInfo;

        // 将广告数据与竞价信息绑定，统一维护竞价结果
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        biddingInfo.bind(adInfo, sourceAppend);
        AdIdUtil.assignIds(adInfo);
        adInfo.getExtraConfig().setLevel(adPriority);
        adInfo.setWxAppId(adParams.getWxAppId());

        int type = getAdType() == 5 ? 0 : 1;

        // Render timing starts here, just before the render flow, for the reports in onAdLoaded
        // and onAdError.
        startTime = System.currentTimeMillis();
        boolean success = startRenderFlow(timeout);
        // When rendering could not start, a detail event is sent with the same video flag rule as
        // reportAdInfo (1 only for play type 1).
        if (!success) {
            String systemVersion = CommonUtils.getSystemVersionInfo();
            String displayType = adInfo == null ? "" : String.valueOf(adInfo.getDisplayType());
            String videoAd = String.valueOf(0);
            if (adInfo != null) {
                AdStyleInfo style = adInfo.getVideoInfo();
                if (style != null && 1 == style.getPlayType()) {
                    videoAd = String.valueOf(1);
                }
            }
            String adId = adInfo == null ? "" : adInfo.getAdId();
            AdEventReporter.reportDetailEvent(this.adParams.getPositionId(), systemVersion, displayType, videoAd,
                    traceId, adId,
                    StringDecoderAlt.decode(new byte[]{}, 75),
                    String.valueOf(adPriority), String.valueOf(type),
                    String.valueOf(getAdType()));
        }

        // Material list sync runs whether or not rendering started.
        AdClickReporter.syncAdMaterialList(adInfo);
        return success;
    }

    /**
     * 上报广告列表
     *
     * @param adList 广告列表
     */
    public void reportAdList(List<AdInfo> adList) {
        // Reports the whole list, not just the ad that was applied, with the current request type
        // and load type.
        int type = getAdType() == 5 ? 0 : 1;
        AdReportUtil.reportAdList(adList, getAdSource(), adParams.getSourceAppend(), getRequestType(), loadType, type,
                ReportConstants.SDK_TYPE.intValue(), loadSource, isFromPreload());
    }

    @Override
    public void dispatchError(@NonNull AdError adError) {
        reportError(adError);
    }

    /**
     * 渲染成功的通知
     *
     * @param adInfo
     */
    @Override
    public void onAdLoaded(@NonNull AdInfo adInfo) {
        AdReportUtil.reportRenderResult(getAdSource(), adInfo, traceId, startTime,
                1);
        reportExposure();
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Where a source of a multi-source load reports its result; the sources override it.
     */
    public void setAdEventListener(AdEventListener adEventListener) {
    }


    /**
     * Returns false without any report when no ad is applied. Prefetching starts before the
     * material check, so it runs even for an ad that is then rejected. An ad with no image
     * materials re-enables error reporting and raises 40219. Otherwise the ad goes to AdBidLoader
     * with this loader as listener and true is returned.
     */
    public boolean startRenderFlow(final long timeout) {
        if (currentAd == null) {
            return false;
        }
        prefetchMaterials();
        AdContent adContent = currentAd.getImageInfo();
        if (adContent == null || adContent.getMaterials() == null || adContent.getMaterials().size() <= 0) {
            errorReportable = true;
            dispatchError(new AdError(40219,
                    StringDecoderAlt.decode(new byte[]{}, 51),
                    currentAd.getRequestId(),
                    currentAd.getToken(),
                    currentAd.getIds()));
            return false;
        }
        AdRequestUtil.execute(AdBidLoader.create().setAdItem(
                this.currentAd).setTimeout(timeout).setListener(this));
        return true;
    }

    /**
     * 上报biding 结果
     *
     * @param adInfo
     * @param isWining
     * @param customEcpm
     * @param secPrice
     * @param cachedExpiredTime
     */
    public final void reportBiddingResult(AdInfo adInfo, boolean isWining, int customEcpm,
                                          int secPrice, int cachedExpiredTime, String DeepLogInfo) {
        biddingInfo.reportNotification(adInfo, isWining, customEcpm, secPrice, cachedExpiredTime, DeepLogInfo);
    }

    public boolean isBiddingValid(AdInfo cachedAd, int adPrice) {
        // Validity of a cached ad at a given price is decided by the bidding state.
        return biddingInfo.isPriceValid(cachedAd, adPrice);
    }


    /**
     * Returns null without waiting when the ad has no policy or future is null. It waits on the
     * future for the smaller of the policy's wait timeout and the remaining budget. Example:
     * timeout 3000, 1000 ms since renderStartTime, so 2000 is left; a policy wait of 500 waits
     * 500, and one of 2500 waits 2000. A policy wait of zero or less skips waiting. Timeouts and
     * failures are only reported, after which the cached template is tried anyway.
     */
    public RenderedView createRenderViewWithFuture(final boolean isGif,
                                                   final Future future,
                                                   final long timeout,
                                                   final long renderStartTime) {
        final AdPolicy adPolicy = currentAd.getDspInfo();
        if (adPolicy == null) {
            return null;
        }
        if (future == null) {
            return null;
        }
        RenderedView result = null;
        int requestType = getRequestType();
        // Request type 1 sets policy mode 1; any other value sets mode 2.
        if (requestType == 1) {
            adPolicy.setMode(1);
        } else {
            adPolicy.setMode(2);
        }

        long timeOut = adPolicy.getWaitTimeout();
        if (timeOut > 0) {
            long time = System.currentTimeMillis() - renderStartTime;
            long diff = timeout - time;
            try {
                if (diff > timeOut) {
                    future.get(timeOut, TimeUnit.MILLISECONDS);
                } else {
                    // If the budget is already spent, diff is zero or negative and Future.get
                    // times out at once unless the future is done.
                    future.get(diff, TimeUnit.MILLISECONDS);
                }
            } catch (TimeoutException e) {
                // Timeout is reported as template load result 0 with code 1.
                AdReportUtil.reportTemplateLoad(getAdSource(), currentAd, 0, 1, "");
                VOpenLog.w(TAG, StringDecoder.decode(new byte[]{},
                        146)
                        + e.getMessage());
            } catch (final Throwable e) {
                // Other failures are reported with code 2 and a message cut to at most 108
                // characters, or empty when there is none.
                String error = e.getMessage();
                if (!TextUtils.isEmpty(error)) {
                    if (error.length() > 108) {
                        error = error.substring(0, 108);
                    }
                } else {
                    error = "";
                }
                AdReportUtil.reportTemplateLoad(getAdSource(), currentAd, 0, 2, error);
                VOpenLog.w(TAG, StringDecoderAlt.decode(new byte[]{},
                        220)
                        + e.getMessage());
            }
        }

        String resourceName = adPolicy.getTemplateName();
        String bindingName = adPolicy.getBindingName();
        String path = ResourceCache.getInstance().getCachedPath(resourceName);
        // Rendering is tried only when the template is cached and a binding name is set; a load
        // success (1) is reported first.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(bindingName)) {
            AdReportUtil.reportTemplateLoad(getAdSource(), currentAd, 1, (-1), "");
            result = createRenderView(isGif, path, bindingName);
        }
        // The policy's rendered flag records the outcome either way, and a render success report
        // is sent only for a non-null view.
        if (result == null) {
            adPolicy.setRendered(false);
        } else {
            adPolicy.setRendered(true);
            AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 1, 1, "");
        }
        return result;
    }

    /**
     * Builds a template view and returns null on any failure, each reported with a code. Code 1
     * covers a missing or empty container, policy or data, code 3 a missing image, code 2 an
     * ELIllegalArgumentException and code 4 any other throwable. Image requests go through the
     * adapter below, which reads only from the resource cache or app resources and never from the
     * network.
     */
    private RenderedView createRenderView(boolean isGif, String absolutePath,
                                          final String bindingName) {
        FrameLayout.LayoutParams realLayoutParams;


        View container;

        Throwable throwable;
        ELIllegalArgumentException e;
        try {
            ViewManager viewManager;
            final VafContext vafContext = new VafContext(context);
            // Set by the adapter whenever an image is not available locally; checked after the
            // data is bound so such an image rejects the whole view.
            final AtomicBoolean isNetError = new AtomicBoolean(false);
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                @Override
                public boolean checkExist(String url, ViewBase view) {
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    if (url.startsWith(StringDecoder.decode(new byte[]{}, 128)) ||
                            ResourceCache.getInstance().containsMain(url)) {
                        return true;
                    } else {
                        isNetError.set(true);
                    }
                    return false;
                }

                @Override
                public void getBitmap(final boolean isInCheckExists, final String imageUrl, final ViewBase target, final int width,
                                      final int height, final ImageLoader.Listener listener) {
                    // An empty URL returns without calling the listener at all.
                    if (TextUtils.isEmpty(imageUrl)) {
                        return;
                    }

                    // For URLs with this prefix, the text after the first eight characters is used
                    // as the resource name for ResourceUtils.getDrawable, and every outcome is
                    // posted to the UI thread.
                    if (imageUrl.startsWith(StringDecoderAlt.decode(new byte[]{},
                            101))) {
                        try {
                            final Drawable drawable =
                                    ResourceUtils.getDrawable(context, imageUrl.substring(
                                            8));
                            if (drawable != null) {
                                if (listener != null) {
                                    MainThreadRunner.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }

                            } else {
                                if (listener != null) {
                                    MainThreadRunner.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e4) {
                            LogUtil.e(getTag(), "" + e4.getMessage());
                            if (listener != null) {
                                MainThreadRunner.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }


                    try {
                        boolean isSuccess = false;

                        // Decided per URL by its suffix, separate from the isGif argument of the
                        // enclosing method.
                        boolean isGif = false;
                        if (!TextUtils.isEmpty(
                                imageUrl)) {
                            isGif = imageUrl.endsWith(StringDecoderAlt.decode(new byte[]{},
                                    255));
                        }
                        if (isGif) {
                            // An animated image succeeds when either its bytes or its cached file
                            // is available; both are passed to the listener.
                            final byte[] imageBytes = ResourceCache.getInstance().readBytes(imageUrl);
                            final File imageFile = ResourceCache.getInstance().getCachedFile(imageUrl);
                            if (imageBytes != null || imageFile != null) {
                                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        listener.onImageLoadSuccess(imageBytes, imageFile);
                                    }
                                });
                                isSuccess = true;
                            }

                        } else {
                            // Sample size stays 1 unless both target dimensions are positive, in
                            // which case the cache computes it from the image and those sizes.
                            int sampleSize = 1;
                            if (width > 0 && height > 0) {
                                sampleSize =
                                        ResourceCache.getInstance().getSampleSize(imageUrl, width,
                                                height);
                            }
                            final Bitmap bitmap = ResourceCache.getInstance().getSampledBitmap(imageUrl,
                                    sampleSize);
                            if (bitmap != null) {
                                // The view's auto dimensions take the decoded bitmap's size before
                                // the listener is told of success.
                                target.setAutoDimX(bitmap.getWidth());
                                target.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {

                                    MainThreadRunner.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                                isSuccess = true;
                            }
                        }
                        if (!isSuccess) {
                            // A failure sets the missing-image flag only when this load came from
                            // an existence check.
                            if (isInCheckExists) {
                                isNetError.set(true);
                            }
                            MainThreadRunner.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onImageLoadFailed();
                                }
                            });
                        }
                    } catch (Exception e4) {
                        if (isInCheckExists) {
                            isNetError.set(true);
                        }
                        LogUtil.e(getTag(), "" + e4.getMessage());
                        MainThreadRunner.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageLoadFailed();
                            }
                        });
                    }

                }

                @Override
                public void getBlurBitmap(final Bitmap srcBitmap, final ViewBase srcView,
                                          final float srcWidth, final int blurRadius,
                                          final ImageLoader.Listener listener) {
                    // Blurring is skipped when srcWidth is zero, and then the listener is never
                    // called; otherwise the scale is its reciprocal, so srcWidth 4 gives 0.25.
                    if (srcWidth != 0.0f) {
                        float factor = 1.0f / srcWidth;
                        BlurUtil.blurAsync(srcBitmap, factor, blurRadius, new BlurUtil.BlurCallback() {
                            @Override
                            public void onBlurred(Bitmap bitmap) {
                                if (listener != null) {
                                    listener.onImageLoadSuccess(bitmap);
                                }

                            }

                            @Override
                            public void onBlurFailed() {
                                if (listener != null) {
                                    listener.onImageLoadFailed();
                                }
                            }
                        });
                    }
                }
            });
            // The view manager is initialised with this context and the current network type
            // before any template is loaded.
            vafContext.getViewManager().init(context, getNetworkType());
            boolean landScape = CommonUtils.isLandscape(context);
            // Design screen width is 2160 in landscape and 1080 otherwise.
            if (landScape) {
                viewManager = vafContext.getViewManager();
                viewManager.setUedScreen(2160);
            } else {
                viewManager = vafContext.getViewManager();
                viewManager.setUedScreen(1080);
            }
            viewManager = vafContext.getViewManager();
            // Custom node builders are registered by numeric ID before the template is loaded;
            // 8005 is registered only for animated renders.
            viewManager.getViewFactory().registerBuilder(8001, new ImageNode.Builder());
            viewManager.getViewFactory().registerBuilder(8002, new StateImageNode.StateImageNodeBuilder());
            viewManager.getViewFactory().registerBuilder(8003, new ProgressNode.Builder());
            viewManager.getViewFactory().registerBuilder(8004, new ShapeViewNode.ShapeViewNodeBuilder());
            if (isGif) {
                viewManager.getViewFactory().registerBuilder(8005, new AnimatedImageNode.Builder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new LottieNativeView.Factory());
            viewManager.getViewFactory().registerBuilder(8007, new TextViewNode.TextViewNodeBuilder());
            // Loads the cached template file synchronously from the path found in
            // createRenderViewWithFuture.
            vafContext.getViewManager().loadBinFileSync(absolutePath);
            final float scale = getDisplayRatio();

            // The latch is counted down in a finally block so the wait ends even if getContainer
            // throws. In that case containerRef stays null and the null-container branch below
            // reports it. An exception while waiting is ignored.
            if (isGif) {
                // the container is built on the task thread and awaited here
                final AtomicReference containerRef = new AtomicReference();
                final CountDownLatch latch = new CountDownLatch(1);
                TaskExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View container = vafContext.getContainerService().getContainer(bindingName, true, scale, null);
                            containerRef.set(container);
                        } finally {
                            latch.countDown();
                        }
                    }
                });
                try {
                    latch.await();
                } catch (Exception e2) {
                }
                container = (View) containerRef.get();
            } else {
                // Built on the calling thread; any throwable leaves container null instead of
                // reaching the outer handlers.
                container = null;
                try {
                    container = vafContext.getContainerService().getContainer(bindingName, true, scale, null);
                } catch (Throwable ignored) {
                }
            }

            if (container == null) {
                AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 1, "");
                return null;
            }

            if (container instanceof ViewGroup) {
                // A container group with no children is treated as a failed render.
                if (((ViewGroup) container).getChildCount() == 0) {
                    AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 1, StringDecoderAlt.decode(new byte[]{},
                            145));
                    return null;
                }
            }

            AdPolicy adPolicy = currentAd.getDspInfo();
            // The policy and its template must still be present on currentAd; the binding alone is
            // not enough.
            if (adPolicy == null || adPolicy.getTemplate() == null) {
                AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 1, StringDecoder.decode(new byte[]{}, 167));
                return null;
            }

            String dynamicDataJsonString = adPolicy.getTemplateData();
            if (TextUtils.isEmpty(dynamicDataJsonString)) {
                AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 1, StringDecoderAlt.decode(new byte[]{},
                        250));
                return null;
            }
            // A malformed JSON string throws here and is reported by the generic handler with code
            // 4.
            JSONObject vData = new JSONObject(dynamicDataJsonString);
            ((IContainer) container).getVirtualView().setVData(vData);
            // Any image flagged missing up to this point rejects the view with code 3, even though
            // the container was built.
            if (isNetError.get()) {
                AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 3, StringDecoder.decode(new byte[]{}, 99));
                return null;
            }
            // The virtual view's computed width, height and four margins are copied into
            // FrameLayout parameters so the container can be added to a FrameLayout parent.
            Layout.Params LayoutParams = ((IContainer) container).getVirtualView().getComLayoutParams();
            int width = LayoutParams.mLayoutWidth;
            int height = LayoutParams.mLayoutHeight;

            realLayoutParams = new FrameLayout.LayoutParams(width, height);
            realLayoutParams.leftMargin = LayoutParams.mLayoutMarginLeft;
            realLayoutParams.topMargin = LayoutParams.mLayoutMarginTop;
            realLayoutParams.rightMargin = LayoutParams.mLayoutMarginRight;
            realLayoutParams.bottomMargin = LayoutParams.mLayoutMarginBottom;
            container.setLayoutParams(realLayoutParams);

            // The VafContext is returned with the container, since the container was built from
            // it.
            return new RenderedView(vafContext, container);
        } catch (ELIllegalArgumentException e3) {
            // Template argument errors are reported with code 2 and a message cut to at most 108
            // characters.
            e = e3;
            String msg = e.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            } else if (msg.length() > 108) {
                msg = msg.substring(0, 108);
            }
            AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 2, msg);
            VOpenLog.w(TAG, StringDecoderAlt.decode(new byte[]{},
                    26)
                    + e.getMessage());
            return null;
        } catch (Throwable e4) {
            // Anything else, including JSON and cast failures, is reported with code 4 and the
            // same 108-character limit.
            throwable = e4;

            String msg = throwable.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            } else if (msg.length() > 108) {
                msg = msg.substring(0, 108);
            }
            AdReportUtil.reportTemplateRender(getAdSource(), currentAd, 0, 4, msg);
            VOpenLog.w(TAG, StringDecoderAlt.decode(new byte[]{},
                    163)
                    + throwable.getMessage());
            return null;
        }

    }


    /**
     * Static so code without a loader instance, such as the image adapter, can log under the same
     * tag.
     */
    public static String getTag() {
        return TAG;
    }

    public void setFromPreload(boolean fromPreload) {
        // Read through isFromPreload by every request, error and list report, so it should be set
        // before requesting.
        this.fromPreload = fromPreload;
    }
}
