/*
 * Requests a batch of ads for one placement on a background task, checks each returned ad against
 * format rules, and hands the accepted ads or one error to a listener on the UI thread. A caller
 * builds an instance with create() and the chained setters, then runs it as a SafeRunnable.
 * safelyRun records stage timestamps under reportKey, reports the request, and hands a second
 * runnable to AdRequestUtil.execute; that runnable submits an AdRequestTask and blocks on its
 * Future for up to timeoutMillis. Rejected ads are reported through reportAdEvent and skipped. The
 * volatile requestDone flag is shared by the failure callback and the final delivery, so the final
 * delivery skips onAdError once the callback has set it.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.NativeInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.request.AdRequestCallback;
import com.vivo.mobilead.request.AdRequestTask;
import com.vivo.mobilead.splash.cache.AdCacheManager;
import com.vivo.mobilead.unified.base.AdErrorCodes.ErrorMessages;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * One instance holds the settings of a single request; every field is read inside safelyRun or the
 * runnables it creates, so setters must be called before the loader runs.
 */
public class AdLoader extends SafeRunnable {

    /**
     * Only sent with event reports in reportAdEvent; it is not part of the request itself.
     */
    private String appKey;
    private String placementId;
    private String traceId;
    private String requestId;
    private String adSourceId;
    /**
     * Key under which AdCacheManager stores a timestamp at each stage: start, before reporting, on
     * failure, after the result arrives, and on exception.
     */
    private String reportKey;

    /**
     * Defaults to one ad; passed to the request task and sent as a string with every event report.
     */
    private int adCount = 1;

    /**
     * When set to 2, an ad without reward info gets the extra adType 4 and image checks in the
     * validation loop.
     */
    private int bidMode = 1;
    /**
     * Set through setAdMode and only passed to the request report.
     */
    private int templateType = 1;
    private int pageIndex;
    /**
     * Null and empty differ here: the request report receives params != null, while
     * hasRequiredParam treats both null and empty as having no keys.
     */
    private Map<String, String> params;
    /**
     * Optional; when null nothing is posted to the UI thread and results are dropped.
     */
    private AdLoadListener listener;
    /**
     * Written on the worker thread and read later by the UI runnable; holds code 40218 after a
     * result arrives, per-ad result codes when ads fail that check, or 40213 after an exception.
     */
    private AdError error;

    /**
     * Zero or negative is replaced by Long.MAX_VALUE in safelyRun, so an unset timeout means
     * waiting without a practical limit.
     */
    private long timeoutMillis;

    /**
     * Volatile because onFailure and the UI runnable may run on different threads and both read
     * and set it.
     */
    private volatile boolean requestDone = false;

    private String slotId;
    private int retryCount;
    /**
     * Defaults to -1 and is sent both with the request report and to the request task.
     */
    private int priority = -1;
    private String extraData;
    /**
     * Drives several branches: 2 selects the SpConfig lookup, 9 selects the action-type checks, 4
     * relaxes the bidMode 2 rule, and resolveAdType treats 10 like 2.
     */
    private int adType;
    /**
     * Sent to the request task as 1 when true and 0 otherwise.
     */
    private boolean finished;

    /**
     * Does only preparation and reporting on the calling thread; the network wait and validation
     * run in the runnable passed to AdRequestUtil.execute, so this method returns before any ad
     * arrives.
     */
    @Override
    public void safelyRun() {
        AdCacheManager.getInstance().putTimestamp(reportKey, StringDecoder.decode(new byte[]{}, 53));
        // For example, setTimeoutMillis(0) or never calling it leaves 0, which becomes
        // Long.MAX_VALUE so that task.get below effectively waits until the task ends.
        if (timeoutMillis <= 0) {
            timeoutMillis = Long.MAX_VALUE;
        }
        int adOriginPosId;
        // For adType 2 the origin position id comes from SpConfig, defaulting to 1 when nothing is
        // stored; every other type uses AdClickReporter's default request type.
        if (adType == 2) {
            adOriginPosId = SpConfig.getInstance().getInt(StringDecoder.decode(new byte[]{}, 242), 1);
        } else {
            adOriginPosId = AdClickReporter.getDefaultRequestType();
        }
        AdCacheManager.getInstance().putTimestamp(reportKey, StringDecoderAlt.decode(new byte[]{}, 139));
        // Reported before the task is submitted, so a request report exists even when the request
        // later fails or times out.
        AdReportUtil.reportAdRequest(traceId, requestId, placementId, adSourceId, adOriginPosId, bidMode, templateType, 0, adCount, -1, priority, ParserConstants.StatusCodes.success, params != null);
        String timeoutInfo = StringDecoderAlt.decode(new byte[]{}, 12) + timeoutMillis;
        LogUtil.info(StringDecoder.decode(new byte[]{}, 199), timeoutInfo);
        AdRequestUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Ids are added only when positive; a zero or negative id leaves its key out of
                // the map entirely.
                Map<String, String> reportParams = new HashMap<>();
                long seqId = CommonUtils.Ids.getSeqId();
                if (seqId > 0) {
                    reportParams.put(StringDecoderAlt.decode(new byte[]{}, 94), String.valueOf(seqId));
                }
                long oaId = CommonUtils.Ids.getOaId();
                if (oaId > 0) {
                    reportParams.put(StringDecoder.decode(new byte[]{}, 214), String.valueOf(oaId));
                }
                // The ads are read from the returned Future below, not through the callback, whose
                // success method does nothing.
                Future<List<AdInfo>> task = AdRequestUtil.submit(new AdRequestTask(
                        placementId,
                        adSourceId,
                        adType,
                        bidMode,
                        adCount,
                        pageIndex,
                        1,
                        requestId,
                        params,
                        reportParams,
                        new AdRequestCallback() {
                            @Override
                            public void onSuccess(List<AdInfo> resultList) {
                            }

                            // Records a failure timestamp and posts an error once, then always
                            // reports an event, even when requestDone was already set.
                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                String logMessage = StringDecoderAlt.decode(new byte[]{}, 169) + errorCode + StringDecoderAlt.decode(new byte[]{}, 85) + errorMsg;
                                VOpenLog.d(StringDecoder.decode(new byte[]{}, 223), logMessage);
                                AdCacheManager.getInstance().putTimestamp(reportKey, StringDecoderAlt.decode(new byte[]{}, 154));
                                // The flag is set here, before posting, so the final delivery in
                                // the finally block sees it and does not post a second error.
                                if (!requestDone) {
                                    requestDone = true;
                                    final AdError e = new AdError(errorCode, errorMsg, null, null);
                                    e.setRequestId(requestId);
                                    if (listener != null) {
                                        MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                            @Override
                                            public void safelyRun() {
                                                listener.onAdError(e);
                                            }
                                        });
                                    }
                                }
                                reportAdEvent(null, StringDecoder.decode(new byte[]{}, 207));
                            }
                        },
                        -1,
                        priority,
                        extraData,
                        slotId,
                        retryCount,
                        finished ? 1 : 0));
                // adList is final because the UI runnable reads it; deepLink and ids keep the
                // values of the last ad examined and fill the error when no ad passes.
                final List<AdInfo> adList = new ArrayList<>();
                String deepLink = null;
                int[] ids = null;
                try {
                    // Throws when the wait exceeds timeoutMillis, when the task fails, or when the
                    // thread is interrupted; each case goes to the catch below.
                    List<AdInfo> ads = task.get(timeoutMillis, TimeUnit.MILLISECONDS);
                    // Stamps the request id on every returned ad, including ads later rejected.
                    deliverAds(ads);
                    // Prepared before validation so it stands as the error when the list is empty
                    // or every ad is rejected; ads with a result code other than 1 overwrite its
                    // code and message, so the last such ad wins.
                    error = new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 165), requestId, null, null);
                    AdCacheManager.getInstance().putTimestamp(reportKey, StringDecoder.decode(new byte[]{}, 154));
                    // A null or empty result reports an event and leaves adList empty, so the
                    // final delivery posts the 40218 error.
                    if (ads == null || ads.isEmpty()) {
                        reportAdEvent(null, StringDecoderAlt.decode(new byte[]{}, 206));
                    } else {
                        for (AdInfo ad : ads) {
                            deepLink = ad.getDeepLink();
                            ids = ad.getIds();
                            // Only result code 1 proceeds; any other code is mapped through
                            // ErrorMessages onto the shared error before the ad is skipped.
                            if (ad.getResultCode() != 1) {
                                LogUtil.error(StringDecoderAlt.decode(new byte[]{}, 117), StringDecoderAlt.decode(new byte[]{}, 201) + ad.getResultCode());
                                error.setErrorCode(ErrorMessages.getErrorCode(ad.getResultCode()));
                                error.setErrorMsg(ErrorMessages.getErrorMessage(ad.getResultCode()));
                                reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 212));
                                continue;
                            }
                            // Skippable ads need only a play config with a non-empty URL and a
                            // params key matching its type; none of the checks below apply to
                            // them.
                            if (ad.isSkippable()) {
                                if (ad.getPlayConfig() == null || TextUtils.isEmpty(ad.getPlayConfig().getUrl())) {
                                    LogUtil.error(StringDecoderAlt.decode(new byte[]{}, 153), StringDecoderAlt.decode(new byte[]{}, 217));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 178));
                                    continue;
                                } else if (!hasRequiredParam(ad.getPlayConfig().getType())) {
                                    LogUtil.error(StringDecoder.decode(new byte[]{}, 57), StringDecoderAlt.decode(new byte[]{}, 131));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 196));
                                    continue;
                                }
                            } else {
                                // The ad's own type must equal resolveAdType(); for example a
                                // loader with adType 10 accepts an ad of type 2.
                                if (ad.getAdType() != resolveAdType()) {
                                    LogUtil.error(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 159));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 17));
                                    continue;
                                }
                                // Only the first matching rule of this chain applies: types 2 and
                                // 12 need end card info, isTypeNine ads need end card and video
                                // info, type 1 needs a landing URL, and type 8 needs at least one
                                // of video, native or end card info.
                                if ((ad.getInteractionType() == 2
                                        || ad.getInteractionType() == 12) && ad.getEndCardInfo() == null) {
                                    LogUtil.error(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 210));
                                    reportAdEvent(ad, StringDecoderAlt.decode(new byte[]{}, 181));
                                    continue;
                                } else if (ad.isTypeNine() && (ad.getEndCardInfo() == null || ad.getVideoInfo() == null)) {
                                    LogUtil.error(StringDecoder.decode(new byte[]{}, 2), StringDecoderAlt.decode(new byte[]{}, 83));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 0));
                                    continue;
                                } else if (ad.getInteractionType() == 1 && TextUtils.isEmpty(ad.getLandingUrl())) {
                                    LogUtil.error(StringDecoderAlt.decode(new byte[]{}, 187), StringDecoderAlt.decode(new byte[]{}, 26));
                                    reportAdEvent(ad, StringDecoderAlt.decode(new byte[]{}, 187));
                                    continue;
                                } else if (ad.getInteractionType() == 8) {
                                    VideoInfo videoInfo = ad.getVideoInfo();
                                    NativeInfo nativeInfo = ad.getNativeInfo();
                                    if (videoInfo == null && nativeInfo == null && ad.getEndCardInfo() == null) {
                                        LogUtil.error(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 18));
                                        reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 222));
                                        continue;
                                    }
                                }
                                // For adType 9 only action types 44, 7 and 45 are checked; for
                                // example action 45 is rejected unless both the reward URL and the
                                // deep link URL are non-empty, and any other action type passes.
                                if (9 == adType) {
                                    if (44 == ad.getActionType() && (ad.getDeepLinkInfo() == null || TextUtils.isEmpty(ad.getDeepLinkInfo().getUrl()))) {
                                        LogUtil.error(StringDecoderAlt.decode(new byte[]{}, 185), StringDecoderAlt.decode(new byte[]{}, 134));
                                        reportAdEvent(ad, StringDecoderAlt.decode(new byte[]{}, 56));
                                        continue;
                                    } else if (7 == ad.getActionType()) {
                                        if (ad.getRewardInfo() == null || TextUtils.isEmpty(ad.getRewardInfo().getUrl())) {
                                            LogUtil.error(StringDecoder.decode(new byte[]{}, 47), StringDecoderAlt.decode(new byte[]{}, 194));
                                            reportAdEvent(ad, StringDecoderAlt.decode(new byte[]{}, 192));
                                            continue;
                                        }
                                    } else if ((45 == ad.getActionType())
                                            && (ad.getRewardInfo() == null || TextUtils.isEmpty(ad.getRewardInfo().getUrl())
                                            || ad.getDeepLinkInfo() == null || TextUtils.isEmpty(ad.getDeepLinkInfo().getUrl()))) {
                                        LogUtil.error(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 76));
                                        reportAdEvent(ad, StringDecoderAlt.decode(new byte[]{}, 130));
                                        continue;
                                    }
                                } else {
                                    // For other adTypes an ad with no image info must carry a
                                    // non-empty reward URL.
                                    if (ad.getImageInfo() == null && (ad.getRewardInfo() == null || TextUtils.isEmpty(ad.getRewardInfo().getUrl()))) {
                                        LogUtil.error(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 155));
                                        reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 193));
                                        continue;
                                    } else if (ad.getRewardInfo() == null && bidMode == 2) {
                                        // With bidMode 2 and no reward info, an ad passes only
                                        // when adType is 4 and image info is present; for example
                                        // adType 3 is rejected here.
                                        if (4 != adType) {
                                            reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 159));
                                            continue;
                                        } else if (ad.getImageInfo() == null) {
                                            reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 92));
                                            continue;
                                        }
                                    }
                                }
                            }
                            // Reached only after every applicable check passed.
                            adList.add(ad);
                        }
                        // With nothing accepted, the error carries the deep link and ids of the
                        // last ad examined, whatever the reason it was rejected.
                        if (adList.size() == 0) {
                            error.setToken(deepLink);
                            error.setShowPriority(ids);
                        } else {
                            // Only the first accepted ad's deep link is parsed; paramMatched is
                            // true when one fixed query parameter equals one fixed value.
                            AdInfo ad = adList.get(0);
                            if (ad != null) {
                                DeepLinkInfo deepLinkInfo = ad.getDeepLinkInfo();
                                if (deepLinkInfo != null) {
                                    Uri uri = Uri.parse(deepLinkInfo.getUrl());
                                    String queryValue = uri.getQueryParameter(StringDecoder.decode(new byte[]{}, 6));
                                    deepLinkInfo.paramMatched = TextUtils.equals(queryValue, StringDecoder.decode(new byte[]{}, 11));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, timeout included, replaces the error with code 40213 and the
                    // deep link and ids gathered so far; ads accepted before a mid-loop exception
                    // stay in adList and are still delivered.
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 118), StringDecoderAlt.decode(new byte[]{}, 254), e);
                    error = new AdError(40213, StringDecoderAlt.decode(new byte[]{}, 154), requestId, deepLink, ids);
                    AdCacheManager.getInstance().putTimestamp(reportKey, StringDecoder.decode(new byte[]{}, 148));
                    reportAdEvent(null, StringDecoderAlt.decode(new byte[]{}, 125));
                } finally {
                    // Runs on success, rejection and exception alike; accepted ads take
                    // precedence, and the error is posted only when the failure callback has not
                    // already set requestDone.
                    if (listener != null) {
                        MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (adList.size() > 0) {
                                    listener.onAdLoaded(adList);
                                } else if (error != null && !requestDone) {
                                    requestDone = true;
                                    listener.onAdError(error);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public AdLoader setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AdLoader setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public AdLoader setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdLoader setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdLoader setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
        return this;
    }

    public AdLoader setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    /**
     * Stores into templateType, which only reaches the request report.
     */
    public AdLoader setAdMode(int templateType) {
        this.templateType = templateType;
        return this;
    }

    /**
     * 为每条广告写入请求id
     */
    private void deliverAds(List<AdInfo> adList) {
        if (adList != null && adList.size() != 0) {
            for (AdInfo ad : adList) {
                // Written through setTitle on each ad's extra config before any ad is checked.
                ad.getExtraConfig().setTitle(requestId);
            }
        }
    }

    public AdLoader setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public AdLoader setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdLoader setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public AdLoader setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public AdLoader setBidMode(int bidMode) {
        this.bidMode = bidMode;
        return this;
    }


    public AdLoader setReportKey(String reportKey) {
        this.reportKey = reportKey;
        return this;
    }


    public AdLoader setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }


    /**
     * Factory that returns a loader with the field defaults: one ad, bidMode 1, templateType 1 and
     * priority -1.
     */
    public static AdLoader create() {
        return new AdLoader();
    }

    public AdLoader setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    /**
     * A value of zero or less means no effective limit, because safelyRun replaces it with
     * Long.MAX_VALUE.
     */
    public AdLoader setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public AdLoader setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** Adds the source fields ({@code AdSourceManager}) to the request's params. */
    public AdLoader setSourceConfig(Map<String, String> sourceConfig) {
        // Builds a new map rather than changing the one given to setParams; keys in sourceConfig
        // override existing ones, so params {a=1} plus {a=2,b=3} gives {a=2,b=3}, and a null
        // sourceConfig makes putAll throw.
        Map<String, String> merged = new HashMap<>();
        if (params != null) {
            merged.putAll(params);
        }
        merged.putAll(sourceConfig);
        params = merged;
        return this;
    }

    /**
     * Replaces params outright, discarding anything merged earlier by setSourceConfig, so it has
     * to be called before setSourceConfig.
     */
    public AdLoader setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Both callbacks are posted through MainThreadRunner, so they run on the UI thread, never on
     * the request thread.
     */
    public interface AdLoadListener {
        void onAdLoaded(List<AdInfo> ads);

        void onAdError(AdError error);
    }

    /**
     * 类型10与类型2按同一类型校验
     */
    private int resolveAdType() {
        int type = adType;
        // For example adType 10 and adType 2 both give 2, while adType 5 stays 5.
        if (type == 10 || type == 2) {
            type = 2;
        }
        return type;
    }

    /**
     * Pairs each of three ParserConstants status codes with one params key and returns true when
     * that key is present; any other type, or null or empty params, returns false.
     */
    private boolean hasRequiredParam(int callError) {
        if (params == null || params.isEmpty()) {
            return false;
        }
        for (String key : params.keySet()) {
            if (callError == ParserConstants.StatusCodes.failure && StringDecoder.decode(new byte[]{}, 204).equals(key)) {
                return true;
            } else if (callError == ParserConstants.StatusCodes.timeout && StringDecoderAlt.decode(new byte[]{}, 34).equals(key)) {
                return true;
            } else if (callError == ParserConstants.StatusCodes.cancelled && StringDecoder.decode(new byte[]{}, 192).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上报广告事件
     *
     * @param ad    广告数据源
     * @param event 事件标识
     */
    private void reportAdEvent(AdInfo ad, String event) {
        // Defaults for events without an ad: empty interaction type, video flag "0" and empty
        // image URL.
        String interactionType = "";
        String videoAd = "0";
        String imgUrl = "";

        if (ad != null) {
            interactionType = String.valueOf(ad.getInteractionType());
            AdStyleInfo adStyleInfo = ad.getVideoInfo();
            // The video flag becomes "1" only when the ad's video info exists and has type 1.
            if (adStyleInfo != null && adStyleInfo.getType() == 1) {
                videoAd = String.valueOf(1);
            }
            imgUrl = ad.getIconUrl();
        }
        // The ad count and the loader's adType are sent as strings, with a fixed "0" between them.
        AdEventReporter.reportDetailEvent(
                placementId,
                appKey,
                interactionType,
                videoAd,
                requestId,
                imgUrl,
                event,
                String.valueOf(adCount),
                "0",
                String.valueOf(adType));
    }
}
