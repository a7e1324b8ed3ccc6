/*
 * Base for ad loaders. Subclasses supply the ad type and source, and they receive results through
 * onAdLoaded and onAdFailed; this class builds and runs the request, routes clicks and sends
 * tracking reports. loadAd configures an AdLoader from the loader's fields and stored settings,
 * runs it through AdRequestUtil, and copies the returned request id into requestId before handing
 * the result to the subclass. showAdByType picks a click path by the ad's interaction type. Each
 * path tries an intent URL first when the ad's style has priority 1, falls back to another opener,
 * and records the outcome in adStatus. The report methods fill a parameter map and turn it into an
 * AdTrack for sendReport, which stores and submits it; reportAdExpose also sends the current
 * adStatus.
 */
package com.vivo.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.BaseAdParams;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdReporter;
import com.vivo.mobilead.manager.AdSourceManager;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConstants.ActionType;
import com.vivo.mobilead.model.ClickConstants.AdSourceType;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.splash.cache.AdCacheManager;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.storage.AdTrack;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdLoader;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AppInstallUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DeviceIdUtils;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.SecondaryCacheManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * Subclasses implement getAdType, getAdSource, onAdLoaded and onAdFailed. The public fields below
 * are read and written both here and from outside the class, so their values carry state across
 * loads and clicks.
 */
public abstract class BaseAdLoader {
    public Context context;
    public String positionId;
    public String slotId;
    public String wxAppId;
    public String sourceAppend;
    /**
     * Outcome of the last click. showAdByType sets it to -1 first. It then becomes 0 when a
     * fallback opener is used, 1 when an intent or app launch succeeded, 2 when
     * AdClickHandler.handleAdClick took the click, or the value returned by DownloadManagerUtil.
     * reportAdExpose sends whatever value it holds at that moment.
     */
    public int adStatus;
    /**
     * Count from the params; loadAd passes Math.max(1, adCount) to the builder as the page index.
     */
    public int adCount;
    /**
     * Floor price from the params, handed to the request builder as its priority.
     */
    private int floorPrice;
    /**
     * Id of the current request. It is generated in the constructor and on each repeat load, then
     * replaced by the id carried back in a loaded ad or an error.
     */
    public String requestId;
    /**
     * 1 for the first request after construction or setRequestId, and 2 for every later request.
     */
    public int requestType = 1;
    /**
     * True until loadAd runs once. setRequestId sets it back so the next load reuses the id that
     * was just given.
     */
    private volatile boolean firstRequest = true;
    public BackUrlInfo backUrlInfo;
    public AdEventListener listener;
    /**
     * Copies the request settings from params and creates the first request id, which the first
     * loadAd reuses instead of generating a new one.
     */
    public BaseAdLoader(Context context, BaseAdParams params) {
        this.context = context;
        this.positionId = params.getPositionId();
        this.wxAppId = params.getWxAppId();
        this.sourceAppend = params.getSourceAppend();
        // Logs the source tag this loader was created with.
        LogUtil.logError(ByteStringDecryptor.decrypt(new byte[]{}, 190), (StringDecoderAlt.decode(new byte[]{}, 226)) + (this.sourceAppend));
        this.backUrlInfo = params.getBackUrlInfo();
        this.adCount = params.getAdCount();
        this.floorPrice = params.getFloorPrice();
        this.generateRequestId();
    }

    /**
     * Stores a fresh id from IdUtils in requestId and also returns it, so loadAd can pass it
     * straight to the builder.
     */
    private String generateRequestId() {
        String id = IdUtils.generateId();
        this.requestId = id;
        return id;
    }

    /**
     *
     * @param count 加载个数
     */
    public void requestAds(int count) {
        // Sends no extra request config, so the builder's setParams receives null.
        this.loadAd(count, null);
    }

    /**
     * Type code of the concrete loader. It goes to the request builder and is used as the interact
     * type and click-area value during click handling.
     */
    public abstract int getAdType();

    /**
     * Source label. It is used as the trace id of requests, as the request id for type-11 clicks,
     * and as the ad-source field of every report.
     */
    public abstract String getAdSource();

    /**
     * Bid mode sent with the request and with list and error reports; subclasses may override the
     * default of 1.
     */
    public int getAdMode() {
        return 1;
    }

    /**
     * Passed unchanged to setTimeoutMillis; subclasses may override the default of -1.
     */
    public long getTimeout() {
        return -1;
    }

    /**
     * Builds and starts one ad request in this order: optional daily cache init, device report,
     * exit-float dismissal, builder setup, choice of first or repeat id, result listener,
     * timestamp, then execution. count_ goes to setAdType, and requestConfig, which may be null,
     * goes to setParams.
     */
    public void loadAd(int count_, Map<String, String> requestConfig){
        // When AdClickReporter's one-day check passes, the secondary cache is initialized off the
        // calling thread.
        if (AdClickReporter.isOneDayPassed()) {
            AdRequestUtil.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The cache init needs an Application, so a context whose application context
                    // is not one skips it.
                    if (context.getApplicationContext() instanceof Application) {
                        SecondaryCacheManager.getInstance().init((Application) context.getApplicationContext());
                    }
                }
            });
        }
        // Device info is reported on every load, before the request is built.
        AdReportUtil.reportDeviceInfo();
        // Dismisses any shown exit float before a new request starts.
        ExitFloatManager.getInstance().dismiss();
        // Math.max keeps the page index at least 1: an adCount of 0 or -3 gives 1, and 5 gives 5.
        // getConfigValue supplies the retry count, which is 0 when nothing is stored.
        AdLoader loader = AdLoader.create()
                .setTimeoutMillis(getTimeout())
                .setTraceId(this.getAdSource())
                .setAdType(count_)
                .setBidMode(this.getAdMode())
                .setAdCount(this.getAdType())
                .setPlacementId(this.positionId)
                .setAdSourceId(this.sourceAppend)
                .setReportKey(this.slotId)
                .setExtraData(AdClickReporter.resolveAdSource())
                .setAppKey(CommonUtils.getPackageName())
                .setPriority(this.floorPrice)
                .setSlotId(this.wxAppId)
                .setParams(requestConfig)
                .setRetryCount(this.getConfigValue())
                .setPageIndex(Math.max(1, this.adCount));
        // The source config is looked up by wxAppId from AdSourceManager.
        loader.setSourceConfig(AdSourceManager.getInstance(this.context).getSourceConfig(this.wxAppId));
        // The first load reuses the constructor's id with mode 1; every later load takes a new id
        // with mode 2. For example, three calls send ids A, B and C with requestType 1, 2 and 2.
        if (this.firstRequest) {
            this.firstRequest = false;
            loader.setRequestId(this.requestId);
            this.requestType = 1;
            loader.setAdMode(1);
        } else {
            loader.setRequestId(this.generateRequestId());
            this.requestType = 2;
            loader.setAdMode(2);
        }
        // The listener runs when the request finishes. It updates requestId before calling the
        // subclass, so later readers such as fillErrorInfo and showAdList see the id from the
        // result.
        loader.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdInfo> adInfos) {
                // Expects at least one ad in the list; the first ad's extra config text becomes
                // the request id.
                requestId = adInfos.get(0).getExtraConfigText();
                BaseAdLoader.this.onAdLoaded(adInfos);
            }

            @Override
            public void onAdError(AdError adError) {
                // An error without its own request id leaves the id that was sent with the request
                // in place.
                if (!TextUtils.isEmpty(adError.getRequestId())) {
                    requestId = adError.getRequestId();
                }

                BaseAdLoader.this.onAdFailed(adError);
            }
        });
        // Records a timestamp under slotId before the request is queued.
        AdCacheManager.getInstance().putTimestamp(this.slotId, ByteStringDecryptor.decrypt(new byte[]{}, 102));
        // Runs the loader on AdRequestUtil's executor; results arrive only through the listener
        // above.
        AdRequestUtil.execute(loader);
    }

    public abstract void onAdLoaded(List<AdInfo> ads);

    public abstract void onAdFailed(AdError adError);
    /**
     *
     * @param listener 事件监听
     */
    public void setListener(AdEventListener listener) {
        // The stored listener is not called anywhere in this class.
        this.listener = listener;
    }

    /**
     * Adopts an id chosen by the caller and marks the next load as a first request. loadAd then
     * sends this id with mode 1 instead of generating a new one.
     */
    public void setRequestId(String id) {
        this.requestId = id;
        this.firstRequest = true;
        this.requestType = 1;
    }

    /**
     * Reads a stored int from SpConfig, defaulting to 0 when missing; loadAd uses it as the retry
     * count.
     */
    private int getConfigValue() {
        return SpConfig.getInstance().getInt(StringDecoderAlt.decode(new byte[]{}, 111), 0);
    }

    /**
     * Routes one click by interaction type. clickInfo must be non-null, because the log line reads
     * needReport before adInfo is checked. A null adInfo, types 3, 4 and 7, and unknown types do
     * nothing and leave adStatus at -1. clickInfo.count is passed on as the report area type.
     */
    public void showAdByType(AdInfo adInfo, AdClickInfo clickInfo) {
        LogUtil.logInfo((StringDecoderAlt.decode(new byte[]{}, 50)), (ByteStringDecryptor.decrypt(new byte[]{}, 64) + (clickInfo).needReport));
        // Reset first, so an unhandled type reports -1 rather than the previous click's outcome.
        this.adStatus = -1;
        if (adInfo != null) {
            switch(adInfo.getInteractionType()) {
                case 1:
                    // Type 1 opens a deep link or web page.
                    this.openDeepLinkOrWeb(adInfo, clickInfo.position, clickInfo.count);
                    break;
                case 2:
                case 5:
                case 6:
                case 12:
                    // Types 2, 5, 6 and 12 share the device-dependent download path.
                    this.showAdByDevice(adInfo, clickInfo);
                    break;
                case 3:
                case 4:
                case 7:
                default:
                    break;
                case 8:
                    // Type 8 goes through the landing-page path.
                    this.showWithCallback(adInfo, clickInfo.position, clickInfo.count);
                    break;
                case 9:
                    // Type 9 hands the click to the install handler with click style 0 and stores
                    // the status it returns.
                    clickInfo.setClickStyle(0).setInteractType(getAdType()).setSourceAppend(sourceAppend);
                    this.adStatus = DownloadManagerUtil.handleInstallClick(this.context, adInfo, clickInfo);
                    break;
                case 10:
                    // Type 10 opens the URL synchronously; needReport and the loader's ad type go
                    // to the fallback opener.
                    this.handleReportResult(adInfo, clickInfo.needReport, 0, this.getAdType(), clickInfo.position);
                    break;
                case 11:
                    // Type 11 passes getAdSource as the request id and leaves adStatus at -1.
                    clickInfo.setSourceAppend(this.sourceAppend).setRequestId(this.getAdSource()).setClickStyle(0).setInteractType(getAdType());
                    DownloadManagerUtil.handleAdClick(this.context, adInfo, clickInfo);
                    break;
            }

        }
    }

    /**
     * Tries the intent URL when the video style has priority 1. On success it reports status 0 and
     * sets adStatus 1. On failure it reports status 1 with the handler's code and message, then
     * opens by type with the mapped position code and sets adStatus 0. Without priority 1 it goes
     * straight to openByType.
     */
    private void openDeepLinkOrWeb(AdInfo adInfo, int position, int reportAreaType) {
        AdStyleInfo videoStyle = adInfo.getVideoInfo();
        if (videoStyle != null && 1 == videoStyle.getPriority()) {
            AdClickHandler.openIntentUrl(this.context, adInfo, this.backUrlInfo, new AdCallback() {
                @Override
                public void onSuccess() {
                    BaseAdLoader.this.reportEvent(adInfo, 0, 0, "", BaseAdLoader.this.sourceAppend, position, reportAreaType);
                    BaseAdLoader.this.adStatus = 1;
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    BaseAdLoader.this.reportEvent(adInfo, 1, code, errorMsg, BaseAdLoader.this.sourceAppend, position, reportAreaType);
                    // convertCode maps the raw position: position 3 becomes code 2.
                    AdClickHandler.openByType(BaseAdLoader.this.context, adInfo, false, BaseAdLoader.this.backUrlInfo, BaseAdLoader.this.sourceAppend, convertCode(BaseAdLoader.this, position), 0, BaseAdLoader.this.getAdType());
                    BaseAdLoader.this.adStatus = 0;
                }
            }, 0);
        } else {
            AdClickHandler.openByType(this.context, adInfo, false, this.backUrlInfo, this.sourceAppend, this.mapErrorCode(position), 0, this.getAdType());
            this.adStatus = 0;
        }
    }

    /**
     * Overload without video features; it forwards null for them.
     */
    public void showAdFull(AdInfo adInfo, AdSourceType backUrl, int clickType, int actionType, int duration, int endTime, int clickPosition, int reportAreaControl, int reportAreaType, int reportClickType, ActionType modeType, String clickArea) {
        this.showAdFull(adInfo, backUrl, clickType, actionType, duration, endTime, null, clickPosition, reportAreaControl, reportAreaType, reportClickType, modeType, clickArea);
    }

    /**
     * Sends the click report through the util AdReporter; a null modeType is sent as -999.
     */
    public void showAdFull(AdInfo adInfo, AdSourceType backUrl, int clickType, int actionType, int duration, int endTime, AdConfig2 videoFeatures, int clickPosition, int reportAreaControl, int reportAreaType, int reportClickType, ActionType modeType, String clickArea) {
        com.vivo.mobilead.util.AdReporter.reportClick(adInfo, backUrl, clickType, actionType, duration, endTime, clickPosition, reportAreaControl, reportAreaType, reportClickType, videoFeatures, this.sourceAppend, modeType == null ? -999 : modeType.getValue(), clickArea);
    }

    /**
     * Opens the ad URL and posts event 3, with result 1 on success or result 2 with the handler's
     * message on failure. Only failure falls back to openByType. adStatus is not changed here, so
     * it stays at the -1 set by showAdByType.
     */
    private void handleReportResult(AdInfo adInfo, boolean needReport, int clickBtnPos, int clickAreaType, int position) {
        ClickResult result = AdClickHandler.openAdUrl(this.context, adInfo, this.backUrlInfo, 0);
        if (result.success) {
            AdReportUtil.postAdEvent(adInfo, 3, 1, "", this.sourceAppend);
        } else {
            AdReportUtil.postAdEvent(adInfo, 3, 2, result.message, this.sourceAppend);
            AdClickHandler.openByType(this.context, adInfo, needReport, this.backUrlInfo, this.sourceAppend, this.mapErrorCode(position), clickBtnPos, clickAreaType);
        }

    }

    /**
     * Static bridge to mapErrorCode, used by the anonymous callbacks in this class.
     */
    public static int convertCode(BaseAdLoader loader, int position) {
        return loader.mapErrorCode(position);
    }

    // Maps a click position to its report code; -1 when the position has none.
    private int mapErrorCode(int position) {
        // For example, position 3 gives 2, while position 2 or 0 gives -1.
        if (position == 1) {
            return 1;
        } else if (position == 3) {
            return 2;
        } else {
            return position == 4 ? 3 : -1;
        }
    }

    /**
     * Chooses a click path for types 2, 5, 6 and 12. A forced download goes to showAdWithCheck. A
     * required install dialog opens the URL and sets adStatus 0. Otherwise, devices passing the
     * SystemUtils check try the intent and fall back to doShowAd, and other devices go to
     * showAdWithCheck.
     */
    private void showAdByDevice(AdInfo adInfo, AdClickInfo clickInfo) {
        // A missing adInfo or media info counts as not forced.
        if (adInfo != null && adInfo.getMediaInfo() != null ? adInfo.getMediaInfo().isForceDownload() : false) {
            this.showAdWithCheck(adInfo, clickInfo);
        } else if (DownloadManagerUtil.shouldShowInstallDialog(this.context, adInfo, clickInfo.needReport)) {
            AdClickHandler.openUrlAndReport(this.context, adInfo, "");
            this.adStatus = 0;
        } else {
            AdStyleInfo videoStyle = adInfo.getVideoInfo();
            if (SystemUtils.isVivoPhone()) {
                if (videoStyle != null && 1 == videoStyle.getPriority()) {
                    AdClickHandler.openIntentUrl(this.context, adInfo, this.backUrlInfo, new AdCallback() {
                        @Override
                        public void onSuccess() {
                            BaseAdLoader.this.reportEvent(adInfo, 0, 0, "", BaseAdLoader.this.sourceAppend, clickInfo.position, clickInfo.count);
                            BaseAdLoader.this.adStatus = 1;
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            BaseAdLoader.this.reportEvent(adInfo, 1, code, errorMsg, BaseAdLoader.this.sourceAppend, clickInfo.position, clickInfo.count);
                            // The failure path falls back to doShowAd with the mapped position
                            // code; doShowAd, not this callback, sets adStatus.
                            callDoShowAd(BaseAdLoader.this, adInfo, clickInfo, clickInfo.needReport, convertCode(BaseAdLoader.this, clickInfo.position));
                        }
                    }, 0);
                } else {
                    this.doShowAd(adInfo, clickInfo, clickInfo.needReport, this.mapErrorCode(clickInfo.position));
                }
            } else {
                // Devices failing the SystemUtils check skip doShowAd and use the download handler
                // path.
                this.showAdWithCheck(adInfo, clickInfo);
            }

        }
    }
    public static void callDoShowAd(BaseAdLoader loader, AdInfo adInfo, AdClickInfo clickInfo, boolean needReport, int position) {
        loader.doShowAd(adInfo, clickInfo, needReport, position);
    }

    /**
     * Launches the end-card app when its package, looked up by brand name, is installed. Otherwise
     * the click goes to AdClickHandler, except for info-card types whose media config does not
     * match the click's source type. clickPosition arrives already mapped to a code.
     */
    private void doShowAd(AdInfo adInfo, AdClickInfo clickInfo, boolean needReport, int clickPosition) {
        int type = adInfo.getInteractionType();
        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        // Without an end card, the package lookup uses an empty name.
        boolean launch = AdClickHandler.isPackageInstalled(this.context, endCardInfo == null ? "" : endCardInfo.getBrandName());
        if (launch) {
            // An installed result with no end card does nothing, so adStatus keeps its earlier
            // value.
            if (endCardInfo != null) {
                AdClickHandler.launchAppWithCallback(this.context, endCardInfo.getBrandName(), adInfo, this.sourceAppend, String.valueOf(this.getAdType()), String.valueOf(0));
                AdEventReporter.reportAdShow(adInfo, StringDecoderAlt.decode(new byte[]{}, 99), String.valueOf(0));
                this.adStatus = 1;
            }
        } else {
            // Only types 5, 6 and 12 are checked against the media config's banner height.
            boolean infoCard = type == 5 || type == 6 || type == 12;
            AdConfig info = adInfo.getMediaInfo();
            if (infoCard && info != null && !AdUtils.matchesType(info.getBannerHeight(), clickInfo.sourceType)) {
                int sourceType = clickInfo.sourceType;
                // Source types 10, 11 and 5 still go to handleAdClick despite the mismatch; for
                // example, source 11 sets adStatus 2 and returns. Any other source opens by type
                // with adStatus 0.
                if (sourceType == 10 || sourceType == 11 || sourceType == 5) {
                    clickInfo.setSourceAppend(this.sourceAppend).setClickStyle(0);
                    AdClickHandler.handleAdClick(this.context, adInfo, clickInfo);
                    this.adStatus = 2;
                    return;
                }
                AdClickHandler.openByType(this.context, adInfo, false, this.backUrlInfo, this.sourceAppend, clickPosition, 0, getAdType());
                this.adStatus = 0;
            } else {
                clickInfo.setSourceAppend(this.sourceAppend).setClickStyle(0);
                AdClickHandler.handleAdClick(this.context, adInfo, clickInfo);
                this.adStatus = 2;
            }
        }

    }

    /**
     * Type 8 path. A priority-1 video style tries the intent first, with openLandingPage as the
     * fallback on failure; otherwise the landing page opens directly.
     */
    private void showWithCallback(AdInfo adInfo, int position, int reportAreaType) {
        LogUtil.logError((ByteStringDecryptor.decrypt(new byte[]{}, 60)), (ByteStringDecryptor.decrypt(new byte[]{}, 96)));
        AdStyleInfo videoInfo = adInfo.getVideoInfo();
        adInfo.getNativeInfo();
        if (videoInfo != null && 1 == videoInfo.getPriority()) {
            AdClickHandler.openIntentUrl(this.context, adInfo, this.backUrlInfo, new AdCallback() {
                @Override
                public void onSuccess() {
                    BaseAdLoader.this.reportEvent(adInfo, 0, 0, "", BaseAdLoader.this.sourceAppend, position, reportAreaType);
                    BaseAdLoader.this.adStatus = 1;
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    BaseAdLoader.this.reportEvent(adInfo, 1, code, errorMsg, BaseAdLoader.this.sourceAppend, position, reportAreaType);
                    BaseAdLoader.dispatchShow(BaseAdLoader.this, adInfo, position, reportAreaType);
                }
            }, 0);
        } else {
            this.openLandingPage(adInfo, position, reportAreaType);
        }

    }
    /**
     * Static bridge from the callback to the private openLandingPage.
     */
    public static void dispatchShow(BaseAdLoader loader, AdInfo adInfo, int position, int reportAreaType) {
        loader.openLandingPage(adInfo, position, reportAreaType);
    }

    /**
     * When the native style has priority 1, starts an activity for its label URI, reports status 0
     * and sets adStatus 1; a failed start reports status 1. A failure or a missing priority-1
     * style picks a string for a jump report, which is sent only when that string is non-empty.
     */
    private void openLandingPage(AdInfo adInfo, int reportAdControl, int reportAreaType) {
        String landingPageUrl = "";
        AdStyleInfo nativeInfo = adInfo.getNativeInfo();
        if (nativeInfo != null && 1 == nativeInfo.getPriority()) {
            try {
                Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 14));
                intent.addFlags(268435456);
                intent.setData(Uri.parse(nativeInfo.getLabel()));
                // Attaches the ad info to the intent before the activity is started.
                AdClickHandler.putEncryptedAdInfo(intent, adInfo);
                this.context.startActivity(intent);
                this.reportAdEvent(adInfo, 0, this.sourceAppend, reportAdControl, reportAreaType);
                this.adStatus = 1;
            } catch (Exception e) {
                this.reportAdEvent(adInfo, 1, this.sourceAppend, reportAdControl, reportAreaType);
                landingPageUrl = ByteStringDecryptor.decrypt(new byte[]{}, 223);
                LogUtil.logWarn((StringDecoderAlt.decode(new byte[]{}, 54)), (ByteStringDecryptor.decrypt(new byte[]{}, 131)), e);
            }
        } else {
            LogUtil.logDebug((ByteStringDecryptor.decrypt(new byte[]{}, 63)), (ByteStringDecryptor.decrypt(new byte[]{}, 224)));
            landingPageUrl = ByteStringDecryptor.decrypt(new byte[]{}, 8);
        }

        // The jump report is sent only when one of the branches above set a non-empty string.
        if (!TextUtils.isEmpty(landingPageUrl)) {
            AdEventReporter.reportAdJump(adInfo, landingPageUrl, String.valueOf(0));
        }

    }

    /**
     * Tries the intent when the video style has priority 1. Otherwise, or on failure, it marks the
     * click as download type 1 with click style 0, fills in source, back URL and interact type,
     * and lets DownloadManagerUtil handle it and return the new adStatus.
     */
    private void showAdWithCheck(AdInfo adInfo, AdClickInfo clickInfo) {
        AdStyleInfo videoStyle = adInfo.getVideoInfo();
        if (videoStyle != null && 1 == videoStyle.getPriority()) {
            AdClickHandler.openIntentUrl(this.context, adInfo, this.backUrlInfo, new AdCallback() {
                @Override
                public void onSuccess() {
                    BaseAdLoader.this.reportEvent(adInfo, 0, 0, "", BaseAdLoader.this.sourceAppend, clickInfo.position, clickInfo.count);
                    BaseAdLoader.this.adStatus = 1;
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    BaseAdLoader.this.reportEvent(adInfo, 1, code, errorMsg, BaseAdLoader.this.sourceAppend, clickInfo.position, clickInfo.count);
                    clickInfo.setDownloadType(1).setClickStyle(0).setSourceAppend(BaseAdLoader.this.sourceAppend).setBackUrlInfo(BaseAdLoader.this.backUrlInfo).setInteractType(BaseAdLoader.this.getAdType());
                    BaseAdLoader.this.adStatus = DownloadManagerUtil.handleAdClickWithoutCallback(BaseAdLoader.this.context, adInfo, clickInfo);
                }
            }, 0);
        } else {
            clickInfo.setDownloadType(1).setClickStyle(0).setSourceAppend(this.sourceAppend).setBackUrlInfo(this.backUrlInfo).setInteractType(this.getAdType());
            this.adStatus = DownloadManagerUtil.handleAdClickWithoutCallback(this.context, adInfo, clickInfo);
        }

    }

    /**
     * Queues a report of an intent-open result on AdRequestUtil's executor and returns at once;
     * status 0 means success and 1 means failure. A null adInfo is dropped on the worker thread.
     * Reward ads add material ids, position and area type; other ads add image material ids when
     * present.
     */
    public void reportEvent(AdInfo adInfo, int status, int errorCode, String errorMsg, String sourceAppend, int position, int reportAreaType) {
        AdRequestUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 219), StringDecoderAlt.decode(new byte[]{}, 90));
                String adsource = String.valueOf(BaseAdLoader.this.getAdSource());
                params.put(StringDecoderAlt.decode(new byte[]{}, 176), adsource);
                String iconUrl = adInfo.getIconUrl();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 3), iconUrl);
                String deepLink = adInfo.getDeepLink();
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 33), deepLink);
                // getExtraConfig is dereferenced without a check, so it must be non-null for every
                // ad reported here and in the other report methods.
                String degradeFlag = String.valueOf(adInfo.getExtraConfig().getDegradeFlag());
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 49), degradeFlag);
                if (adInfo.getRewardInfo() != null) {
                    String materialIds = adInfo.getRewardInfo().getMaterialIds();
                    params.put(StringDecoderAlt.decode(new byte[]{}, 207), materialIds);
                    String positionValue = String.valueOf(position);
                    params.put(ByteStringDecryptor.decrypt(new byte[]{}, 186), positionValue);
                    String areaType = String.valueOf(reportAreaType);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 148), areaType);
                } else {
                    AdContent imageInfo = adInfo.getImageInfo();
                    if (imageInfo != null) {
                        String materialIds = imageInfo.getMaterialIds();
                        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 65), materialIds);
                    }
                }
                String statusValue = String.valueOf(status);
                params.put(StringDecoderAlt.decode(new byte[]{}, 198), statusValue);
                String skipTime = String.valueOf(adInfo.getSkipTime());
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 215), skipTime);
                // The installed version code is added only on devices failing the SystemUtils
                // check, and only when the end card names a package.
                if (!SystemUtils.isVivoPhone() && adInfo.getEndCardInfo() != null && !TextUtils.isEmpty(adInfo.getEndCardInfo().getBrandName())) {
                    String versionCode = String.valueOf(AdClickHandler.getVersionCode(BaseAdLoader.this.context, adInfo.getEndCardInfo().getBrandName()));
                    params.put(StringDecoderAlt.decode(new byte[]{}, 65), versionCode);
                }
                // Failures add the handler's message and code plus the video style label, or an
                // empty string when there is no video style.
                if (1 == status) {
                    params.put(StringDecoderAlt.decode(new byte[]{}, 29), errorMsg);
                    String code = String.valueOf(errorCode);
                    params.put(StringDecoderAlt.decode(new byte[]{}, 94), code);
                    AdStyleInfo videoStyle = adInfo.getVideoInfo();
                    String label = videoStyle != null ? videoStyle.getLabel() : "";
                    params.put(ByteStringDecryptor.decrypt(new byte[]{}, 248), label);
                }
                AdTrack dl = new AdTrack(AdTrack.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 120), params), ByteStringDecryptor.decrypt(new byte[]{}, 124));
                dl.setTitle(adInfo.getExtraConfigText());
                // The sourceAppend argument, not the field, becomes the track's landing URL.
                dl.setLandingUrl(sourceAppend);
                BaseAdLoader.this.sendReport(dl);
            }
        });
    }

    /**
     * Builds and sends the exposure report synchronously, including the current adStatus. A null
     * adInfo sends nothing.
     */
    public void reportAdExpose(AdInfo adInfo, AdClickInfo info) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 77), ByteStringDecryptor.decrypt(new byte[]{}, 153));
        String adsource = String.valueOf(this.getAdSource());
        params.put(StringDecoderAlt.decode(new byte[]{}, 243), adsource);
        String status = String.valueOf(0);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 250), status);
        String iconUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 197), iconUrl);
        String degradeFlag = String.valueOf(adInfo.getExtraConfig().getDegradeFlag());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 136), degradeFlag);
        String materialIds;
        if (adInfo.getRewardInfo() != null) {
            materialIds = adInfo.getRewardInfo().getMaterialIds();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 82), materialIds);
        } else if (adInfo.getImageInfo() != null) {
            materialIds = adInfo.getImageInfo().getMaterialIds();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 238), materialIds);
        }
        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoderAlt.decode(new byte[]{}, 155), deepLink);
        // With click info, it adds interactionBlockStatus, cdPass, cdBlock, explicitNature and
        // sourceType, plus whatever AdClickReporter.putReportParams derives with the media config.
        if (info != null) {
            String interactionBlockStatus = String.valueOf(info.interactionBlockStatus);
            params.put(StringDecoderAlt.decode((new byte[]{}), 202), interactionBlockStatus);
            String cdPass = String.valueOf(info.cdPass);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 79), cdPass);
            String cdBlock = String.valueOf(info.cdBlock);
            params.put(StringDecoderAlt.decode(new byte[]{}, 9), cdBlock);
            String explicitNature = String.valueOf(info.explicitNature);
            params.put(StringDecoderAlt.decode(new byte[]{}, 181), explicitNature);
            String adTagCheckStatus = String.valueOf(info.sourceType);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 111), adTagCheckStatus);
            AdConfig adMedialInfo = adInfo.getMediaInfo();
            AdClickReporter.putReportParams(info, params, adMedialInfo);
        }

        if (null != adInfo.getEndCardInfo()) {
            String endCardShow = adInfo.getEndCardInfo().getEndCardShow();
            params.put(StringDecoderAlt.decode(new byte[]{}, 70), endCardShow);
        }

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), skipTime);
        String adStatus = String.valueOf(this.adStatus);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 146), adStatus);
        String adLoadStatus = String.valueOf(ParserConstants.StatusCodes.success);
        params.put(StringDecoderAlt.decode(new byte[]{}, 3), adLoadStatus);
        // The selected source is sent only when the end card names a package.
        if (adInfo.getEndCardInfo() != null && !TextUtils.isEmpty(adInfo.getEndCardInfo().getBrandName())) {
            String endCardSelectedSource = String.valueOf(adInfo.getSelectedSource());
            params.put(StringDecoderAlt.decode(new byte[]{}, 179), endCardSelectedSource);
        }

        String adSource = String.valueOf(AdReportUtil.getAdType(adInfo));
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 131), adSource);
        // For style 2 ads, the clicked state is sent as 2 when clicked and 1 otherwise; clicked
        // ads also send the full-screen ad content, Base64-encoded.
        if (adInfo.getAdStyle() == 2) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 230), adInfo.isClicked() ? String.valueOf(2) : String.valueOf(1));
            if (adInfo.isClicked()) {
                AdItem adItem = adInfo.getFullScreenAd();
                if (adItem != null) {
                    if (adItem.hasContent()) {
                        String content = Base64.encodeToString(adItem.getContent().getBytes(), 2);
                        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 146), content);
                    }
                }
            }
        }

        // Shared ad fields and device ids are merged last, after this report's own fields.
        AdViewUtils.fillAdInfoMap(adInfo, params);
        AdUtils2.putAdParams(adInfo, params);
        DeviceIdUtils.appendDeviceParams(params);
        String url = AdTrack.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 215), params);
        AdTrack dl = new AdTrack(url, StringDecoderAlt.decode(new byte[]{}, 210));
        dl.setTitle(adInfo.getExtraConfigText());
        dl.setLandingUrl(this.sourceAppend);
        this.sendReport(dl);
    }

    /**
     * Builds a full report. The four int arguments are sent as strings under their own keys.
     * Reward ads add a count-down field of 1, media config adds a load field, and then come
     * extraMap entries, click info fields, and shared ad and device fields. A null adInfo sends
     * nothing.
     */
    public void reportAdFull(AdClickInfo clickInfo, AdInfo adInfo, int locationCode, int status, int adStatusBackupId, int reportPosition, Map<String, String> extraMap) {
        if (adInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 109), ByteStringDecryptor.decrypt(new byte[]{}, 246));
            String adsource = String.valueOf(this.getAdSource());
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 106), adsource);
            String iconUrl = adInfo.getIconUrl();
            params.put(StringDecoderAlt.decode(new byte[]{}, 146), iconUrl);
            String token = adInfo.getDeepLink();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 53), token);
            String degradeFlag = String.valueOf(adInfo.getExtraConfig().getDegradeFlag());
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 103), degradeFlag);
            String materialIds;
            if (adInfo.getRewardInfo() != null) {
                materialIds = adInfo.getRewardInfo().getMaterialIds();
                params.put(StringDecoderAlt.decode(new byte[]{}, 20), materialIds);
                String countDownStatus = String.valueOf(1);
                params.put(StringDecoderAlt.decode(new byte[]{}, 88), countDownStatus);
            } else if (adInfo.getImageInfo() != null) {
                materialIds = adInfo.getImageInfo().getMaterialIds();
                params.put(StringDecoderAlt.decode(new byte[]{}, 153), materialIds);
            }

            String skipTime = String.valueOf(adInfo.getSkipTime());
            params.put(StringDecoderAlt.decode(new byte[]{}, 196), skipTime);
            String startTime = String.valueOf(locationCode);
            params.put(StringDecoderAlt.decode(new byte[]{}, 25), startTime);
            String endTime = String.valueOf(status);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 136), endTime);
            String showTime = String.valueOf(adStatusBackupId);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 23), showTime);
            String endPos = String.valueOf(reportPosition);
            params.put(StringDecoderAlt.decode(new byte[]{}, 135), endPos);
            String adLoadStatus = String.valueOf(ParserConstants.StatusCodes.success);
            params.put(StringDecoderAlt.decode(new byte[]{}, 123), adLoadStatus);
            String requestRetry = String.valueOf(0);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 117), requestRetry);
            AdConfig adMediaInfo = adInfo.getMediaInfo();
            if (adMediaInfo != null) {
                // Cached ads send the milliseconds since their report time, so a report time 2,000
                // ms ago gives 2000. Uncached ads send the media config's log level.
                String loadType = String.valueOf(adInfo.isCached() ? System.currentTimeMillis() - adInfo.getReportTime() : adMediaInfo.getLogLevel());
                params.put(ByteStringDecryptor.decrypt((new byte[]{}), 229), loadType);
            }

            // extraMap is merged after the fixed fields, so its entries replace any with the same
            // key. The click info and shared fields put afterward can in turn replace extraMap
            // entries.
            if (extraMap != null) {
                params.putAll(extraMap);
            }

            if (clickInfo != null) {
                String interactionBlockStatus = String.valueOf(clickInfo.bySplash);
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 8), interactionBlockStatus);
                String cdPass = String.valueOf(clickInfo.byLanding);
                params.put(StringDecoderAlt.decode(new byte[]{}, 114), cdPass);
                String cdBlock = String.valueOf(clickInfo.byFullScreen);
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), cdBlock);
                String explicitNature = clickInfo.byVideo;
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 220), explicitNature);
                String osSplashControl = clickInfo.bySplashV2;
                params.put(StringDecoderAlt.decode(new byte[]{}, 238), osSplashControl);
                String fsplit = clickInfo.byLandingV2;
                params.put(StringDecoderAlt.decode(new byte[]{}, 108), fsplit);
                String landSplit = clickInfo.byDetailLanding;
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 234), landSplit);
                String carrierSplash = clickInfo.byVideoV2;
                params.put(StringDecoderAlt.decode(new byte[]{}, 189), carrierSplash);
                String volume = String.valueOf(clickInfo.byInsertPortrait);
                params.put(StringDecoderAlt.decode(new byte[]{}, 244), volume);
            }

            AdViewUtils.fillAdInfoMap(adInfo, params);
            AdUtils2.putAdParams(adInfo, params);
            DeviceIdUtils.appendDeviceParams(params);
            String url = AdTrack.appendParams(StringDecoderAlt.decode(new byte[]{}, 20), params);
            AdTrack dl = new AdTrack(url, ByteStringDecryptor.decrypt(new byte[]{}, 101));
            // sendReport later overwrites this description with positionId.
            dl.setDescription(adInfo.getTitle());
            dl.setTitle(adInfo.getExtraConfigText());
            dl.setLandingUrl(this.sourceAppend);
            this.sendReport(dl);
        }
    }

    /**
     * Reports a landing-page start result. It sends status 0 or 1 from openLandingPage and
     * includes the two int arguments only for reward ads. backupAdSource becomes the track's
     * landing URL. A null adInfo sends nothing.
     */
    public void reportAdEvent(AdInfo adInfo, int status, String backupAdSource, int reportPositionErrorCode, int reportPositionTcplEventId) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 51), StringDecoderAlt.decode(new byte[]{}, 191));
        String adsource = String.valueOf(this.getAdSource());
        params.put(StringDecoderAlt.decode(new byte[]{}, 198), adsource);
        String iconUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 178), iconUrl);
        String deepLink = adInfo.getDeepLink();
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 207), deepLink);
        String degradeFlag = String.valueOf(adInfo.getExtraConfig().getDegradeFlag());
        params.put(StringDecoderAlt.decode(new byte[]{}, 91), degradeFlag);
        String materialIds;
        if (adInfo.getRewardInfo() != null) {
            materialIds = adInfo.getRewardInfo().getMaterialIds();
            params.put(StringDecoderAlt.decode(new byte[]{}, 192), materialIds);
            String apkVersionId = String.valueOf(reportPositionErrorCode);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 141), apkVersionId);
            String adLoadStatus = String.valueOf(reportPositionTcplEventId);
            params.put(StringDecoderAlt.decode(new byte[]{}, 225), adLoadStatus);
        } else if (adInfo.getImageInfo() != null) {
            materialIds = adInfo.getImageInfo().getMaterialIds();
            params.put(StringDecoderAlt.decode(new byte[]{}, 119), materialIds);
        }

        String deviceOS = String.valueOf(status);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 211), deviceOS);
        String targetCloseTime = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoderAlt.decode(new byte[]{}, 105), targetCloseTime);
        String url = AdTrack.appendParams(StringDecoderAlt.decode(new byte[]{}, 175), params);
        AdTrack dl = new AdTrack(url, ByteStringDecryptor.decrypt(new byte[]{}, 53));
        dl.setTitle(adInfo.getExtraConfigText());
        dl.setLandingUrl(backupAdSource);
        this.sendReport(dl);
    }

    /**
     * Load report. It stamps adInfo with the current time first, then sends the four int flags,
     * clicked full-screen content, click info fields and two elapsed times. A null adInfo sends
     * nothing and leaves the stamp unset.
     */
    public void reportAdLoad(AdClickInfo clickInfo, AdInfo adInfo, int errorUserClick, int forceSplashStatus, int needCheckAdStatus, int blockNoShowFaq) {
        if (adInfo == null) {
            return;
        }
        adInfo.setTimeStamp(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderAlt.decode(new byte[]{}, 49), ByteStringDecryptor.decrypt(new byte[]{}, 228));
        String adsource = String.valueOf(this.getAdSource());
        params.put(StringDecoderAlt.decode(new byte[]{}, 78), adsource);
        String iconUrl = adInfo.getIconUrl();
        params.put(StringDecoderAlt.decode(new byte[]{}, 88), iconUrl);
        String deepLink = adInfo.getDeepLink();
        params.put(StringDecoderAlt.decode(new byte[]{}, 91), deepLink);
        String materialIds;
        if (adInfo.getRewardInfo() != null) {
            materialIds = adInfo.getRewardInfo().getMaterialIds();
            params.put(StringDecoderAlt.decode(new byte[]{}, 99), materialIds);
            String countDownStatus = String.valueOf(1);
            params.put(StringDecoderAlt.decode(new byte[]{}, 156), countDownStatus);
        } else if (adInfo.getImageInfo() != null) {
            materialIds = adInfo.getImageInfo().getMaterialIds();
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 146), materialIds);
        }

        String skipTime = String.valueOf(adInfo.getSkipTime());
        params.put(StringDecoderAlt.decode(new byte[]{}, 192), skipTime);
        String forceInstallStatus = String.valueOf(errorUserClick);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 119), forceInstallStatus);
        String trialVersion = String.valueOf(forceSplashStatus);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 179), trialVersion);
        String providePrivacyAgreementFlag = String.valueOf(needCheckAdStatus);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 48), providePrivacyAgreementFlag);
        String blockNoShowPermission = String.valueOf(blockNoShowFaq);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 59), blockNoShowPermission);
        String adLoadStatus = String.valueOf(ParserConstants.StatusCodes.success);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 144), adLoadStatus);
        String requestRetry = String.valueOf(0);
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 187), requestRetry);
        String degradeFlag = String.valueOf(adInfo.getExtraConfig().getDegradeFlag());
        params.put(ByteStringDecryptor.decrypt(new byte[]{}, 59), degradeFlag);
        // Unlike reportAdExpose, the content is added for any clicked ad, whatever its style.
        if (adInfo.isClicked()) {
            AdItem adItem = adInfo.getFullScreenAd();
            if (adItem != null && adItem.hasContent()) {
                String content = Base64.encodeToString(adItem.getContent().getBytes(), 2);
                params.put(ByteStringDecryptor.decrypt(new byte[]{}, 218), content);
            }
        }

        if (clickInfo != null) {
            String bySplash = String.valueOf(clickInfo.bySplash);
            params.put(StringDecoderAlt.decode(new byte[]{}, 149), bySplash);
            String byLanding = String.valueOf(clickInfo.byLanding);
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 179), byLanding);
            String byFullScreen = String.valueOf(clickInfo.byFullScreen);
            params.put(StringDecoderAlt.decode(new byte[]{}, 85), byFullScreen);
            String byVideo = clickInfo.byVideo;
            params.put(StringDecoderAlt.decode(new byte[]{}, 20), byVideo);
            String bySplashV2 = clickInfo.bySplashV2;
            params.put(StringDecoderAlt.decode(new byte[]{}, 79), bySplashV2);
            String byLandingV2 = clickInfo.byLandingV2;
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 201), byLandingV2);
            String byDetailLanding = clickInfo.byDetailLanding;
            params.put(StringDecoderAlt.decode(new byte[]{}, 105), byDetailLanding);
            String byVideoV2 = clickInfo.byVideoV2;
            params.put(ByteStringDecryptor.decrypt(new byte[]{}, 96), byVideoV2);
            String byInsertPortrait = String.valueOf(clickInfo.byInsertPortrait);
            params.put(StringDecoderAlt.decode(new byte[]{}, 37), byInsertPortrait);
        }

        // Sends the elapsed milliseconds since the time parsed from the ad's request id text and
        // since its cache time. For example, a cache time of 10,000 and a current time of 10,500
        // give 500.
        String loadAdTime = String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(adInfo.getExtraConfigText()));
        params.put(StringDecoderAlt.decode(new byte[]{}, 119), loadAdTime);
        String loadDspTime = String.valueOf(System.currentTimeMillis() - adInfo.getCacheTime());
        params.put(StringDecoderAlt.decode(new byte[]{}, 228), loadDspTime);
        AdViewUtils.fillAdInfoMap(adInfo, params);
        AdUtils2.putAdParams(adInfo, params);
        DeviceIdUtils.appendDeviceParams(params);
        String url = AdTrack.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 83), params);
        AdTrack dl = new AdTrack(url, ByteStringDecryptor.decrypt(new byte[]{}, 163));
        dl.setDescription(adInfo.getTitle());
        dl.setTitle(adInfo.getExtraConfigText());
        dl.setLandingUrl(this.sourceAppend);
        this.sendReport(dl);
    }

    /**
     * Shows only the first ad but reports the whole list; a null or empty list does nothing.
     */
    public void showAdList(List<AdInfo> ads, boolean requestFlag) {
        if (ads != null && ads.size() > 0) {
            AdInfo adInfo = ads.get(0);
            // Setting the flag first means the degrade field sent by this class's later reports
            // for this ad carries 2.
            adInfo.getExtraConfig().setDegradeFlag(2);
            this.showAdWithExtra(adInfo, AdSourceType.DEFAULT, null);
            // requestFlag is sent as 1 when true and 0 when false, alongside the loader's current
            // requestId.
            AdReportUtil.reportAdList(ads, 1, 0, ParserConstants.StatusCodes.success, this.requestId, this.positionId, this.sourceAppend, this.getAdSource(), this.getAdMode(), 2, requestFlag ? 1 : 0);
        }

    }

    /**
     * Sends a click report with -999 for every numeric field, null features and mode, and extra as
     * the click area.
     */
    public void showAdWithExtra(AdInfo adInfo, AdSourceType sourceType, String extra) {
        LogUtil.logWarn(ByteStringDecryptor.decrypt(new byte[]{}, 99), StringDecoderAlt.decode(new byte[]{}, 44));
        this.showAdFull(adInfo, sourceType, -999, -999, -999, -999, -999, -999, -999, -999, null, extra);
    }

    /**
     * Fills an error with request details. A null error becomes a new one with code 40215. The
     * loader's requestId is set first and then replaced by the ad's extra config text when an ad
     * is given; material ids come only from image info.
     */
    public AdError fillErrorInfo(AdInfo adInfo, AdError adError) {
        if (adError == null) {
            adError = new AdError(40215, ByteStringDecryptor.decrypt(new byte[]{}, 147), null, null);
        }

        adError.setRequestId(this.requestId);
        if (adInfo != null) {
            adError.setRequestId(adInfo.getExtraConfigText());
            adError.setErrorMsg(adError.getErrorMsg());
            if (adInfo.getImageInfo() != null) {
                adError.setMaterialsIDs(adInfo.getImageInfo().getMaterialIds());
            }

            adError.setADID(adInfo.getIconUrl());
            adError.setToken(adInfo.getDeepLink());
            adError.setShowPriority(adInfo.getIds());
        }

        return adError;
    }

    /**
     * Skips the error report when CheckUtil reports the context as blocked; the -1 and 0 arguments
     * are the same on every call.
     */
    public void reportError(AdError adError, int retryCount, int retryTimeout, boolean firstRequest) {
        if (!CheckUtil.isBlocked(this.context)) {
            AdReportUtil.reportAdError(adError, this.positionId, this.sourceAppend, this.getAdSource(), -1, retryCount, 0, retryTimeout, ParserConstants.StatusCodes.success, this.getAdMode(), firstRequest);
        }

    }

    /**
     * Tags the track with positionId, replacing any description set earlier. It then stores the
     * track in the cache database before submitting it to the reporter. A null track is ignored.
     */
    public void sendReport(AdTrack track) {
        if (track != null) {
            track.setDescription(this.positionId);
            AdCacheDatabase.getInstance().insertRecord(track);
            AdReporter.getInstance().submit(track);
        }

    }

    /**
     * Result of an intent-URL open: callers report status 0 on onSuccess, and status 1 with the
     * code and message on onFailure.
     */
    public interface AdCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorMsg);
    }
}
