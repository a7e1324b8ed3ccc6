/*
 * Loads native express ads for one position from several bid sources and hands the caller the one
 * that wins. The constructor reads the per-position bid map and config token. loadAds then, on a
 * background thread, builds request parameters from each enabled source, sends the request and
 * posts requestHelper as a timeout. onAdsLoaded builds one ad object per returned AdInfo, keyed by
 * type, and lets them bid with requestHelper as their event listener. requestHelper then reports
 * back through callback: onSuccess passes the winning ad to the listener, and onError fails the
 * load.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.expressad.ExpressNativeAdFirst;
import com.vivo.mobilead.unified.expressad.ExpressNativeAdThird;
import com.vivo.mobilead.unified.expressad.KsNativeFeedAd;
import com.vivo.mobilead.unified.expressad.TtExpressNativeAd;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ParamParser;
import com.vivo.mobilead.util.SdkInitHelper;
import com.vivo.mobilead.util.SplashReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NativeExpressAdLoader extends ProtocolPacket {
    /**
     * Ads built in onAdsLoaded, keyed by the type from AdUtils2.getAdDuration; onSuccess looks up
     * the winner by that same key, and onError passes the whole array to
     * AdClickReporter.destroyAllExceptBase.
     */
    private SparseArray<BaseNativeExpressAd> adSparseArray;
    /**
     * Given to requestHelper in onAdsLoaded, so requestHelper's outcome for the bidding round
     * arrives here.
     */
    private final AdLoadListener callback = new AdLoadListener() {

        @Override
        public void onError(int code, String error) {
            // Reports the failure to the listener, then hands every ad built so far to
            // AdClickReporter.destroyAllExceptBase.
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(code, error));
            }
            AdClickReporter.destroyAllExceptBase(null, adSparseArray);
        }

        @Override
        public void onSuccess(Integer code) {
            // code is the type key used in adSparseArray.put; if no ad was stored under it,
            // nothing is reported.
            BaseNativeExpressAd expressAd = adSparseArray.get(code);
            if (expressAd == null) {
                return;
            }
            expressAd.setTraceId(requestId);
            // Detaches requestHelper, which was set as event listener during bidding, and attaches
            // the caller's listener before handleReady, so the ready event and later events go to
            // the caller.
            expressAd.setAdEventListener(null);
            expressAd.setAdListener(listener);
            expressAd.setLoadTime(System.currentTimeMillis());
            expressAd.handleReady();
            reportAdType(expressAd);
        }

        @Override
        public void onResponse(AdResponse response) {
            // An empty requestId in the response keeps the previous value; onSuccess stamps the
            // winning ad with it.
            if (!TextUtils.isEmpty(response.requestId)) {
                requestId = response.requestId;
            }

            AdReportUtil.reportAdResponse(StringDecoderAlt.decode(new byte[]{}, 86), response.adCode,
                    String.valueOf(response.status), response.errorCode,
                    response.sourceName, response.requestId,
                    response.extra1, response.extra2, response.extra3, true);
        }
    };
    /**
     * JSON of the ads configured for this position, read once at construction and sent with the
     * request event in loadAds.
     */
    private final String token;
    /**
     * Set by the first onAdFailed call, so the listener gets at most one failure through that
     * method.
     */
    private boolean failureReported;
    /**
     * Bid info per source, keyed by StatusCodes constants; loadAds, createAdForType and
     * reportAdType all read the same entries.
     */
    private HashMap<Integer, AdBidInfo> responseMap;
    /**
     * Serves both as the delayed main-thread timeout runnable and as the event listener of every
     * bidding ad.
     */
    private AdLoader requestHelper;


    public NativeExpressAdLoader(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context, params, listener);
        this.responseMap = AdConfigUtil.getBidInfoMap(params.getPositionId());
        this.token = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(params.getPositionId()));
        this.requestHelper = new AdLoader(responseMap, positionId, params.getPositionId());
        this.adSparseArray = new SparseArray<>();
    }

    @Override
    public void loadAds() {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The success-key entry is required: if it is absent or its label is empty, the
                // load fails with 40212 and no request is sent.
                AdBidInfo successBidInfo = responseMap.get(ParserConstants.StatusCodes.success);

                if (successBidInfo == null || (successBidInfo != null && TextUtils.isEmpty(successBidInfo.label))) {
                    if (listener != null) {
                        listener.onAdFailed(new VivoAdError(40212, StringDecoderAlt.decode(new byte[]{}, 233)));
                    }
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                StringBuilder positionIdsReq = new StringBuilder();
                // positionIdsReq starts with the success key and gains a separator plus key for
                // each optional source that passes its check, the same checks createAdForType
                // repeats.
                positionIdsReq.append(ParserConstants.StatusCodes.success);

                AdBidInfo failureBidInfo = responseMap.get(ParserConstants.StatusCodes.failure);
                // An optional source joins only when its AdTypeChecker check passes and its bid
                // entry exists; its label-derived params are merged into map, and on equal keys a
                // later putAll overwrites an earlier one.
                if (AdTypeChecker.hasTtThirdD() && failureBidInfo != null) {
                    positionIdsReq.append(StringDecoderAlt.decode(new byte[]{}, 111)).append(ParserConstants.StatusCodes.failure);
                    map.putAll(ParamParser.buildReportParams(failureBidInfo.label, 5));
                }
                AdBidInfo timeoutBidInfo = responseMap.get(ParserConstants.StatusCodes.timeout);
                if (AdTypeChecker.hasGdtDualClassB() && timeoutBidInfo != null) {
                    positionIdsReq.append(StringDecoder.decode(new byte[]{}, 173)).append(ParserConstants.StatusCodes.timeout);

                    map.putAll(SdkInitHelper.buildReportParams(timeoutBidInfo.label));
                }
                AdBidInfo pendingBidInfo = responseMap.get(ParserConstants.StatusCodes.cancelled);
                if (AdTypeChecker.hasKsThirdC() && pendingBidInfo != null) {
                    // The cancelled-key source is added only when DensityUtils.getOrientation
                    // returns 1.
                    int orientation = DensityUtils.getOrientation(context);
                    if (orientation == 1) {
                        positionIdsReq.append(StringDecoder.decode(new byte[]{}, 227)).append(ParserConstants.StatusCodes.cancelled);

                        map.putAll(NetworkUtil.buildReportParams(pendingBidInfo.label));
                    }
                }

                applyExtraParams(map);
                requestAds(map);
                String info = AdClickReporter.describeAdStates(51, map, failureBidInfo, timeoutBidInfo, pendingBidInfo);
                // requestHelper runs on the main thread after AdConfigUtil.getTimeout(5);
                // onAdsLoaded removes it when the response holds no usable ad.
                TaskExecutor.postMainDelayed(requestHelper, AdConfigUtil.getTimeout(5));
                AdReportUtil.reportEvent(StringDecoderAlt.decode(new byte[]{}, 48), positionIdsReq.toString(), positionId,
                        params.getPositionId(), 1, token, true, info);
            }
        });
    }

    /**
     * Returns the ad object for a type key, or null when the key matches no source, its bid entry
     * is absent or its gating check fails. Only the success type copies floor price, audio focus,
     * app id and auto height; the others carry video policy and size only.
     */
    private BaseNativeExpressAd createAdForType(int adType) {
        BaseNativeExpressAd ad = null;
        if (adType == Integer.valueOf(ParserConstants.StatusCodes.success)) {
            AdBidInfo successBidInfo = this.responseMap.get(ParserConstants.StatusCodes.success);
            if (successBidInfo != null) {
                AdParams.Builder builder = new AdParams.Builder(successBidInfo.label)
                        .setVideoPolicy(this.params.getVideoPolicy())
                        .setFloorPrice(this.params.getFloorPrice())
                        .setNativeExpressWidth(this.params.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                        .setAudioFocus(this.params.getAudioFocus())
                        .setWxAppid(this.params.getWxAppId());
                if (this.params.getAutoNativeExpressHegiht()) {
                    builder.autoNativeExpressHegiht();
                }
                AdParams bidParams = builder.build();
                ad = new ExpressNativeAdFirst(context, bidParams);
            }
        } else if (adType == Integer.valueOf(ParserConstants.StatusCodes.failure)) {
            AdBidInfo adBidInfo = this.responseMap.get(ParserConstants.StatusCodes.failure);
            if (AdTypeChecker.hasTtThirdD() && adBidInfo != null) {
                AdParams adParams = new AdParams.Builder(adBidInfo.label)
                        .setVideoPolicy(this.params.getVideoPolicy())
                        .setNativeExpressWidth(this.params.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                        .build();
                ad = new TtExpressNativeAd(context, adParams);
            }
        } else if (adType == Integer.valueOf(ParserConstants.StatusCodes.timeout)) {
            AdBidInfo adBidInfo = this.responseMap.get(ParserConstants.StatusCodes.timeout);
            if (AdTypeChecker.hasGdtDualClassB() && adBidInfo != null) {
                AdParams adParams = new AdParams.Builder(adBidInfo.label)
                        .setVideoPolicy(this.params.getVideoPolicy())
                        .setNativeExpressWidth(this.params.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                        .build();
                ad = new ExpressNativeAdThird(context, adParams);
            }
        } else if (adType == Integer.valueOf(ParserConstants.StatusCodes.cancelled)) {
            AdBidInfo adBidInfo = this.responseMap.get(ParserConstants.StatusCodes.cancelled);
            if (AdTypeChecker.hasKsThirdC() && adBidInfo != null) {
                int orientation = DensityUtils.getOrientation(context);
                if (orientation == 1) {
                    AdParams adParams = new AdParams.Builder(adBidInfo.label)
                            .setVideoPolicy(this.params.getVideoPolicy())
                            .setNativeExpressWidth(this.params.getNativeExpressWidth())
                            .setNativeExpressHegiht(this.params.getNativeExpressHegiht())
                            .build();
                    ad = new KsNativeFeedAd(context, adParams);
                }
            }
        }

        return ad;
    }

    @Override
    public void onAdsLoaded(@NonNull List<AdInfo> adInfoList, long startRequestTime) {
        AdInfo adInfo;
        // An empty list or a null first entry fails with 40218 and removes the pending timeout
        // runnable, so it cannot fire after this failure.
        if (adInfoList.size() == 0 || adInfoList.get(0) == null) {
            onError(new AdError(
                    40218,
                    StringDecoder.decode(new byte[]{}, 143),
                    positionId, null, null));
            TaskExecutor.cancelPendingMainRunnable(requestHelper);
            return;
        }
        storeResponse(adInfoList);
        requestHelper.setCallback(callback);
        // The pending count is the full list size and is set before any ad is built.
        requestHelper.setPendingCount(adInfoList.size());
        for (int i = 0; i < adInfoList.size(); i++) {
            adInfo = adInfoList.get(i);

            // setTypeIndex records the list position for each type. If two entries share a type
            // key, the later put replaces the earlier ad in adSparseArray, while both ads keep
            // bidding.
            int adType = AdUtils2.getAdDuration(adInfo);
            BaseNativeExpressAd ad = createAdForType(adType);
            if (ad != null) {
                requestHelper.setTypeIndex(adType, i);
                this.adSparseArray.put(adType, ad);
                ad.setAdEventListener(requestHelper);
                ad.setPositionId(this.params.getPositionId());
                // During bidding the trace id is positionId; onSuccess replaces it with requestId
                // for the winner.
                ad.setTraceId(this.positionId);
                ad.startBiddingLoad(adInfo, startRequestTime);
            }
        }

        // Fails with 40218 when no entry produced an ad object.
        if (this.adSparseArray.size() == 0) {
            onError(new AdError(
                    40218,
                    StringDecoder.decode(new byte[]{}, 141),
                    positionId, null, null));
        }
    }

    @Override
    public void onError(@NonNull AdError error) {
        super.onError(error);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // Only the first failure passing through here reaches the listener; later ones are
        // dropped.
        if (listener != null && !failureReported) {
            failureReported = true;
            listener.onAdFailed(error);
        }
    }

    @Override
    public boolean supportsCache() {
        return true;
    }

    /**
     * Reports the label of the bid entry that matches the ad's class; the entry exists, since
     * createAdForType only builds that class when it is present.
     */
    private void reportAdType(BaseNativeExpressAd adView) {
        if (adView instanceof ExpressNativeAdFirst) {
            SplashReportUtil.report(responseMap.get(ParserConstants.StatusCodes.success).label);
        } else if (adView instanceof TtExpressNativeAd) {
            SplashReportUtil.report(responseMap.get(ParserConstants.StatusCodes.failure).label);
        } else if (adView instanceof ExpressNativeAdThird) {
            SplashReportUtil.report(responseMap.get(ParserConstants.StatusCodes.timeout).label);
        } else if (adView instanceof KsNativeFeedAd) {
            SplashReportUtil.report(responseMap.get(ParserConstants.StatusCodes.cancelled).label);
        }
    }
}
