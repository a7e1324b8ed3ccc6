/*
 * Loads a reward video by querying several configured ad sources in parallel, each keyed by an
 * integer type code in adInfoMap. markLoadStarted runs on a background thread. It checks that the
 * primary source is configured, collects bidding parameters and status tips from each enabled
 * extra source, sends the request and schedules adLoadHelper as a timeout on the main thread.
 * onAdListLoaded builds one controller per returned ad through createAd, registers it with
 * adLoadHelper and loads it. adLoadHelper then reports back through adCallback, whose onSuccess
 * picks the winning controller. Price, win and loss notices, and showing are all delegated to that
 * winner, currentAd5.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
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

public class RewardVideoAdLoader2 extends RewardVideoAdController {
    /**
     * Candidate controllers keyed by type code; a second ad of the same type replaces the first.
     */
    private SparseArray<AdBaseController> adsByType;
    /**
     * The winning controller chosen in onSuccess; it stays null until a source wins, and every
     * delegating method checks for that.
     */
    private AdBaseController currentAd5;
    /**
     * JSON of the ads configured for this position, computed once in the constructor and sent with
     * the request report.
     */
    private final String sessionToken;
    private AdLoader adLoadHelper;
    private HashMap<Integer, AdBidInfo> adInfoMap;
    /**
     * Guards reportError2 so that the listener hears about a failure at most once.
     */
    private boolean errorReported;
    private AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (RewardVideoAdLoader2.this.adListener4 != null) {
                RewardVideoAdLoader2.this.adListener4.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }
            // Passes null as the kept type, where onSuccess passes the winning one.
            AdClickReporter.destroyAllExcept(null, RewardVideoAdLoader2.this.adsByType);
        }

        @Override
        public void onSuccess(Integer hit) {
            // The hit type may have no controller; in that case only the cleanup below runs.
            currentAd5 = RewardVideoAdLoader2.this.adsByType.get(hit);
            if (currentAd5 != null) {
                currentAd5.setRequestId(requestId);

                // The winner's event listener is cleared, so adLoadHelper stops receiving its
                // events once the choice is made, and the unified and media listeners are attached
                // instead.
                currentAd5.setAdEventListener((AdEventListener) null);
                currentAd5.setAdListener(RewardVideoAdLoader2.this.adListener4);
                currentAd5.setMediaListener(RewardVideoAdLoader2.this.mediaListener);
                currentAd5.setAdTime(System.currentTimeMillis());
                currentAd5.recordLoadTime();

                // Two of the controller classes have the cached signal sent straight to the media
                // listener; the others are asked to mark their cache ready themselves.
                if (currentAd5 instanceof CachedVideoRewardAd || currentAd5 instanceof RewardVideoAd) {
                    if (RewardVideoAdLoader2.this.mediaListener != null) {
                        RewardVideoAdLoader2.this.mediaListener.onVideoCached();
                    }
                } else {
                    currentAd5.markCacheReady();
                }

                // Stores the current time in the shared guard when a winner is chosen; showAd
                // clears the lock if showing throws.
                RewardAdGuard.getInstance().setLockValue(System.currentTimeMillis());
                reportCurrentAdType();
            }
            // Runs even when no controller matched the hit, so the remaining candidates are always
            // handed over.
            AdClickReporter.destroyAllExcept(hit, RewardVideoAdLoader2.this.adsByType);
        }

        @Override
        public void onResponse(AdResponse content) {
            // A response without a request id keeps the earlier one.
            if (!TextUtils.isEmpty(content.requestId)) {
                requestId = content.requestId;
            }

            AdReportUtil.reportAdEventByPosition(StringDecoderAlt.decode(new byte[]{}, 198),
                    content.adSource,
                    String.valueOf(content.status),
                    content.resultCode,
                    content.message,
                    content.requestId,
                    content.token,
                    content.detail,
                    content.extraInfo, true);
        }
    };

    /**
     * Chooses the label to report from the winner's class; the class built for the cancelled type
     * matches no branch, so nothing is reported for it.
     */
    private void reportCurrentAdType() {
        if (currentAd5 instanceof CachedVideoRewardAd) {
            SplashReportUtil.report(super.errorLabels.get(ParserConstants.StatusCodes.success));
        } else if (currentAd5 instanceof ToutiaoRewardVideoAd) {
            SplashReportUtil.report(super.errorLabels.get(ParserConstants.StatusCodes.failure));
        } else if (currentAd5 instanceof RewardVideoAdLoader) {
            SplashReportUtil.report(super.errorLabels.get(ParserConstants.StatusCodes.timeout));
        }
    }

    public RewardVideoAdLoader2(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        super(context, adParams);
        this.adListener4 = adListener;
        // The bid-info map must exist before the AdLoader is built, because the loader is
        // constructed with it.
        this.adInfoMap = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        this.sessionToken = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        this.adsByType = new SparseArray<>();
        this.adLoadHelper = new AdLoader(adInfoMap, traceId, adParams.getPositionId());
    }

    @Override
    public void destroy() {
        // Only the winner is destroyed here; clearing the map drops the other candidates without
        // destroying them.
        super.destroy();
        if (this.adsByType != null) {
            this.adsByType.clear();
        }
        if (this.currentAd5 != null) {
            this.currentAd5.destroy();
        }
    }

    @Override
    public int getPrice() {
        // -1001 is returned while no source has won.
        if (currentAd5 == null) {
            return -1001;
        }
        return currentAd5.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (currentAd5 == null) {
            return "";
        }
        return currentAd5.getPriceLevel();
    }

    @Override
    public void markLoadStarted() {
        // Configuration lookups and request building happen off the main thread.
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The success-type source is required; without it, or with an empty label, the
                // request fails with 40212 before anything is sent.
                AdBidInfo rectInfo = adInfoMap.get(ParserConstants.StatusCodes.success);
                if (rectInfo == null || TextUtils.isEmpty(rectInfo.label)) {
                    if (adListener4 != null) {
                        adListener4.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 13)));
                    }
                    return;
                }

                // gather bidding params and status tips of every configured source
                HashMap<String, String> requestIdInfo = new HashMap<>();
                StringBuilder sourceIds = new StringBuilder();
                // sourceIds always starts with the success code, and a separator plus the code is
                // appended for each enabled extra source; with only the timeout source enabled it
                // becomes the success code, a separator and the timeout code.
                sourceIds.append(ParserConstants.StatusCodes.success);

                StringBuilder videoTip = new StringBuilder();
                AdBidInfo video = adInfoMap.get(ParserConstants.StatusCodes.failure);
                if (AdTypeChecker.isParamParserEnabled() && video != null) {
                    requestIdInfo.putAll(ParamParser.buildReportParams(video.label, 7));
                    sourceIds.append(StringDecoder.decode(new byte[]{}, 27));
                    sourceIds.append(ParserConstants.StatusCodes.failure);
                }
                // A tip is added for every source whether or not it is enabled; the check method
                // explains why a source did or did not contribute.
                videoTip.append(checkVideoTip(video, requestIdInfo));

                AdBidInfo endCard = adInfoMap.get(ParserConstants.StatusCodes.timeout);
                if (AdTypeChecker.isSdkInitHelperEnabled() && endCard != null) {
                    requestIdInfo.putAll(SdkInitHelper.buildReportParams(endCard.label));
                    sourceIds.append(StringDecoderAlt.decode(new byte[]{}, 225));
                    sourceIds.append(ParserConstants.StatusCodes.timeout);
                }
                videoTip.append(StringDecoderAlt.decode(new byte[]{}, 18));
                videoTip.append(checkNetworkTip(endCard, requestIdInfo));

                AdBidInfo reward = adInfoMap.get(ParserConstants.StatusCodes.cancelled);
                if (AdTypeChecker.isNetworkUtilEnabled() && reward != null) {
                    requestIdInfo.putAll(NetworkUtil.buildReportParams(reward.label));
                    sourceIds.append(StringDecoder.decode(new byte[]{}, 159));
                    sourceIds.append(ParserConstants.StatusCodes.cancelled);
                }
                videoTip.append(StringDecoderAlt.decode(new byte[]{}, 206));
                videoTip.append(checkEndCardTip(reward, requestIdInfo));

                // All gathered parameters travel with the request in requestIdInfo.
                requestAdWithExtras(2, 1, -1, false, requestIdInfo);
                // adLoadHelper is posted as the timeout; onAdListLoaded cancels it when the
                // returned list is empty.
                TaskExecutor.postMainDelayed(adLoadHelper, AdConfigUtil.getTimeout(5));

                String sourceIdStr = sourceIds.toString();
                AdReportUtil.reportRequest(StringDecoder.decode(new byte[]{}, 201), sourceIdStr, traceId, adParams.getPositionId(), 1, sessionToken, true, videoTip.toString());
            }
        });
    }

    @Override
    public void sendLossNotification(int adPrice, int secPrice, int lossRea, String hittk) {
        if (currentAd5 != null) {
            currentAd5.sendLossNotification(adPrice, secPrice, lossRea, hittk);
        }
    }

    @Override
    public void sendWinNotification(int adPrice) {
        if (currentAd5 != null) {
            currentAd5.sendWinNotification(adPrice);
        }
    }

    private static String checkVideoTip(AdBidInfo config, HashMap<String, String> requestIdInfo) {
        // Checks run in a fixed order: a non-empty value under the source's key in the collected
        // parameters wins first, then a missing config or label, then a disabled source, then one
        // that is not ready. Because parameters are collected before this call, a source that
        // contributed them takes the first branch.
        if (requestIdInfo != null && !TextUtils.isEmpty(requestIdInfo.get(StringDecoder.decode(new byte[]{}, 240)))) {
            return StringDecoderAlt.decode(new byte[]{}, 26);
        }
        if (config == null || TextUtils.isEmpty(config.label)) {
            return StringDecoderAlt.decode(new byte[]{}, 132);
        }
        if (!AdTypeChecker.isParamParserEnabled()) {
            return StringDecoderAlt.decode(new byte[]{}, 141);
        }
        if (!ParamParser.isReady()) {
            return StringDecoderAlt.decode(new byte[]{}, 92);
        }
        return StringDecoder.decode(new byte[]{}, 136);
    }

    private static String checkNetworkTip(AdBidInfo config, HashMap<String, String> requestIdInfo) {
        // Same order of checks as checkVideoTip, applied to the timeout-type source and its
        // helper.
        if (requestIdInfo != null && !TextUtils.isEmpty(requestIdInfo.get(StringDecoder.decode(new byte[]{}, 110)))) {
            return StringDecoder.decode(new byte[]{}, 193);
        }
        if (config == null || TextUtils.isEmpty(config.label)) {
            return StringDecoder.decode(new byte[]{}, 170);
        }
        if (!AdTypeChecker.isSdkInitHelperEnabled()) {
            return StringDecoder.decode(new byte[]{}, 22);
        }
        if (!SdkInitHelper.isInitialized()) {
            return StringDecoderAlt.decode(new byte[]{}, 34);
        }
        return StringDecoderAlt.decode(new byte[]{}, 95);
    }

    private static String checkEndCardTip(AdBidInfo config, HashMap<String, String> requestIdInfo) {
        // Same order of checks, applied to the cancelled-type source; the last check is network
        // availability.
        if (requestIdInfo != null && !TextUtils.isEmpty(requestIdInfo.get(StringDecoder.decode(new byte[]{}, 223)))) {
            return StringDecoderAlt.decode(new byte[]{}, 243);
        }
        if (config == null || TextUtils.isEmpty(config.label)) {
            return StringDecoder.decode(new byte[]{}, 162);
        }
        if (!AdTypeChecker.isNetworkUtilEnabled()) {
            return StringDecoderAlt.decode(new byte[]{}, 66);
        }
        if (!NetworkUtil.isAvailable()) {
            return StringDecoder.decode(new byte[]{}, 54);
        }
        return StringDecoder.decode(new byte[]{}, 245);
    }

    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> adList, long timeCost) {
        // An empty list or a null first entry fails with 40218 and cancels the pending timeout.
        if (adList.size() == 0 || adList.get(0) == null) {
            dispatchError(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 108), traceId, null, null));
            TaskExecutor.cancelPendingMainRunnable(adLoadHelper);
            return;
        }

        reportAdList(adList);
        this.adLoadHelper.setCallback(adCallback);
        // The pending count is the full list size, including ads for which createAd returns null.
        this.adLoadHelper.setPendingCount(adList.size());

        for (int i = 0; i < adList.size(); i++) {
            AdInfo ad = adList.get(i);
            // The ad's type code is derived by AdUtils2.getAdDuration, and that code picks both
            // the controller class and the config.
            int type = AdUtils2.getAdDuration(ad);
            AdBaseController loader = createAd(type);
            if (loader != null) {
                // Registering the index and event listener before loadAd lets adLoadHelper match
                // results by type.
                this.adLoadHelper.setTypeIndex(type, i);
                this.adsByType.put(type, loader);
                loader.setAdEventListener(this.adLoadHelper);
                loader.setAdToken(this.adParams.getPositionId());
                loader.setTraceId(this.traceId);
                loader.loadAd(ad, timeCost);
            }
        }

        // If every ad was rejected by createAd, the request fails with 40218.
        if (adsByType.size() == 0) {
            dispatchError(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 205), traceId, null, null));
        }
    }

    @Override
    public void dispatchError(@NonNull AdError error) {
        super.dispatchError(error);
    }

    @Override
    public void reportError2(@NonNull AdError error) {
        // Without a listener the flag stays false, so a later call can still report once a
        // listener is present.
        if (adListener4 != null && !errorReported) {
            errorReported = true;
            adListener4.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    private AdBaseController createAd(int type) {
        AdBaseController ad = null;

        // Each type needs its config entry; every type except success also needs its enabled
        // check, and unknown codes return null. Only the success type copies the caller's floor
        // price, app id, mute and audio-focus settings.
        if (type == ParserConstants.StatusCodes.success) {
            AdBidInfo adInfo = this.adInfoMap.get(type);
            if (adInfo != null) {
                AdParams adParams = new AdParams.Builder(adInfo.label)
                        .setFloorPrice(this.adParams.getFloorPrice())
                        .setWxAppid(this.adParams.getWxAppId())
                        .setVideoPlayMute(this.adParams.getVideoPlayMute())
                        .setAudioFocus(this.adParams.getAudioFocus()).build();
                ad = new CachedVideoRewardAd(context, adParams);
            }
        } else if (type == ParserConstants.StatusCodes.failure) {
            AdBidInfo adInfo = this.adInfoMap.get(type);
            if (AdTypeChecker.isParamParserEnabled() && adInfo != null) {
                AdParams adParams = new AdParams.Builder(adInfo.label).build();
                ad = new ToutiaoRewardVideoAd(context, adParams);
            }
        } else if (type == ParserConstants.StatusCodes.timeout) {
            AdBidInfo adInfo = this.adInfoMap.get(type);
            if (AdTypeChecker.isSdkInitHelperEnabled() && adInfo != null) {
                AdParams adParams = new AdParams.Builder(adInfo.label).build();
                ad = new RewardVideoAdLoader(context, adParams);
            }
        } else if (type == ParserConstants.StatusCodes.cancelled) {
            AdBidInfo adInfo = this.adInfoMap.get(type);
            // The cancelled-type source is also built only when DensityUtils.getOrientation
            // returns 1.
            if (AdTypeChecker.isNetworkUtilEnabled() && adInfo != null && DensityUtils.getOrientation(context) == 1) {
                AdParams adParams = new AdParams.Builder(adInfo.label).build();
                ad = new RewardVideoAd(context, adParams);
            }
        }
        return ad;
    }

    @Override
    public void showAd(Activity activity) {
        if (currentAd5 != null) {
            // A failure while showing releases the guard lock and is reported with 402128, not
            // thrown to the caller; with no winner, showAd does nothing.
            try {
                currentAd5.showAd(activity);
            } catch (Exception e) {
                RewardAdGuard.getInstance().setLocked(false);
                if (adListener4 != null) {
                    adListener4.onAdFailed(new VivoAdError(402128, StringDecoder.decode(new byte[]{}, 47)));
                }
            }
        }
    }

    @Override
    public boolean isFromPreload() {
        return true;
    }

}
