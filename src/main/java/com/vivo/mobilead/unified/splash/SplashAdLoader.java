/*
 * Runs a splash ad request against one position: it reads the per-position bid map, sends one
 * request in the background, builds a SplashAd for each returned AdInfo whose type has a bid
 * entry, and lets an AdLoader pick a winner. Each created ad reports its events to the shared
 * AdLoader. The AdLoader then calls back into loadCallback with the winning priority, or with an
 * error. The map key read by AdUtils2.getAdDuration decides which SplashAd subclass is built. Once
 * a winner is stored in currentAd, pricing, win/loss notification and destroy are delegated to it.
 */
package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.CommonUtils;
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

public class SplashAdLoader extends BaseAd {

    /**
     * Candidate ads keyed by the type value from AdUtils2.getAdDuration, which is the same key
     * later passed to onSuccess as the winning priority; a later list entry with the same type
     * replaces an earlier one.
     */
    private SparseArray<SplashAd> adsByType;
    /**
     * JSON of the configured ads for this position, computed once in the constructor and sent with
     * the request report.
     */
    private final String positionKey;
    /**
     * Bid entries for this position keyed by ParserConstants.StatusCodes values; requestAd needs
     * at least the success entry, and createAdForType only builds an ad for a type whose entry
     * exists.
     */
    private HashMap<Integer, AdBidInfo> adInfoMap;
    /**
     * Stays null until onSuccess picks a winner, so the pricing and notification methods fall back
     * to defaults before that.
     */
    private SplashAd currentAd;
    /**
     * Collects results from every candidate ad and is also posted as a delayed main-thread
     * runnable, so it must be cancelled when loading fails early.
     */
    private AdLoader adReporter;
    /**
     * Guards only notifyAdFailed, so at most one failure is reported through that path.
     */
    private boolean failureReported;

    public SplashAdLoader(Context context, AdParams adParams, UnifiedVivoSplashAdListener unifiedListener, ProVivoSplashAdListener proListener) {
        super(context, adParams);

        this.unifiedListener = unifiedListener;
        this.proListener=proListener;
        adsByType = new SparseArray<>();
        adInfoMap = AdConfigUtil.getBidInfoMap(this.adParams.getPositionId());
        positionKey = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        adReporter = new AdLoader(adInfoMap, traceId, this.adParams.getPositionId());
    }

    private AdLoadListener loadCallback = new AdLoadListener() {
        // Keeps the server request id when one is supplied, so a later onSuccess stamps it onto
        // the winner, then reports the response fields.
        @Override
        public void onResponse(AdResponse response) {
            if (!TextUtils.isEmpty(response.requestId)) {
                SplashAdLoader.this.requestId = response.requestId;
            }
            AdReportUtil.reportAdEventByPosition(StringDecoder.decode(new byte[]{}, 29), response.adSource, String.valueOf(response.costTime), response.resultCode, response.resultMsg, response.requestId, response.token, response.adId, response.extraInfo, true);
        }

        // Looks up the winner by priority; if no ad was stored under that key, nothing is notified
        // but the other ads are still handed to destroyAllExcept.
        @Override
        public void onSuccess(Integer priority) {
            currentAd = adsByType.get(priority);
            if (currentAd != null) {
                currentAd.setRequestId(requestId);
                // Clears the AdLoader as event listener so the winner's later events go to the
                // splash listeners set below instead of the selection logic.
                currentAd.setAdEventListener((AdEventListener) null);
                currentAd.setSplashAdListener(unifiedListener);
                currentAd.setProSplashAdListener(proListener);
                // The start time is set before notifyAdReady so that the ready notification
                // follows a recorded start.
                currentAd.setStartTime(System.currentTimeMillis());
                currentAd.notifyAdReady();
                reportCurrentAdType();
            }
            AdClickReporter.destroyAllExcept(priority, adsByType);
        }

        // Forwards the error directly to the unified listener without the failureReported guard,
        // then passes null to destroyAllExcept so no candidate is kept.
        @Override
        public void onError(int code, String message) {
            if (unifiedListener != null) {
                unifiedListener.onAdFailed(new VivoAdError(code, message));
            }
            AdClickReporter.destroyAllExcept(null, adsByType);
        }
    };

    /**
     * Reports which subclass won by mapping its class to the matching StatusCodes label, in the
     * same type-to-class pairing createAdForType uses.
     */
    private void reportCurrentAdType() {
        if (currentAd instanceof SplashTypeOneAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.success));
        } else if (currentAd instanceof SplashTypeTwoAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.failure));
        } else if (currentAd instanceof SplashTypeThreeAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.timeout));
        } else {
            // Covers SplashTypeFourAd and any other SplashAd subclass.
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.cancelled));
        }
    }

    /**
     * The flag makes repeated failures through this method reach the listener once; a null
     * listener leaves the flag unset.
     */
    @Override
    public void notifyAdFailed(@NonNull AdError adError) {
        if (unifiedListener != null && !failureReported) {
            failureReported = true;
            unifiedListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    /**
     * All work runs on a background task; the listener may therefore be called off the main thread
     * for the two early 40212 failures.
     */
    @Override
    public void requestAd() {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A null or empty bid map fails at once with 40212 and no request is sent.
                if (adInfoMap == null || adInfoMap.isEmpty()) {
                    if (unifiedListener != null) {
                        unifiedListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 5)));
                    }
                    return;
                }
                // The success entry is required even when other entries exist; without it the
                // request fails with 40212.
                AdBidInfo adBidInfo = adInfoMap.get(ParserConstants.StatusCodes.success);
                if (adBidInfo == null) {
                    if (unifiedListener != null) {
                        unifiedListener.onAdFailed(new VivoAdError(40212, StringDecoderAlt.decode(new byte[]{}, 185)));
                    }
                    return;
                }
                // stringBuilder gathers one status per secondary source in the order failure,
                // timeout, cancelled, while typeBuilder lists the type codes that will be
                // requested, always starting with success.
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder typeBuilder = new StringBuilder();
                typeBuilder.append(ParserConstants.StatusCodes.success);

                HashMap<String, String> reportParams = new HashMap<>();
                AdBidInfo failAdInfo = adInfoMap.get(ParserConstants.StatusCodes.failure);
                // The failure source is added only when its feature check passes, an entry exists
                // and orientation is 1; otherwise only its status is recorded.
                if (AdTypeChecker.isParamParserEnabled() && failAdInfo != null && adParams.getSplashOrientation() == 1) {
                    // Always evaluates to 1 here because the enclosing check already requires
                    // orientation 1.
                    int orientation = adParams.getSplashOrientation() == 1 ? 1 : 2;
                    // The slot is built only to read its code id back, which is passed with 3 to
                    // ParamParser to produce extra request parameters.
                    AdSlot.Builder builder = new AdSlot.Builder()
                            .setCodeId(failAdInfo.label)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight())
                            .setOrientation(orientation);
                    // reportParams accumulates across all three sources, so a key added here is
                    // also visible to the later status methods.
                    reportParams.putAll(ParamParser.buildReportParams(builder.build().getCodeId(), 3));
                    typeBuilder.append(StringDecoderAlt.decode(new byte[]{}, 255));
                    typeBuilder.append(ParserConstants.StatusCodes.failure);
                }
                // Called whether or not the block above ran; a null entry gives the missing-entry
                // status.
                stringBuilder.append(getSecondaryStatus(failAdInfo, adParams.getSplashOrientation(), reportParams));

                // Same pattern as the failure source, gated by the SdkInitHelper feature check.
                AdBidInfo timeoutAdInfo = adInfoMap.get(ParserConstants.StatusCodes.timeout);
                if (AdTypeChecker.isSdkInitHelperEnabled() && timeoutAdInfo != null && adParams.getSplashOrientation() == 1) {
                    reportParams.putAll(SdkInitHelper.buildReportParams(timeoutAdInfo.label));
                    typeBuilder.append(StringDecoderAlt.decode(new byte[]{}, 94));
                    typeBuilder.append(ParserConstants.StatusCodes.timeout);
                }
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 73)).append(getTertiaryStatus(timeoutAdInfo, adParams.getSplashOrientation(), reportParams));

                // Same pattern again for the cancelled source, gated by the NetworkUtil feature
                // check.
                AdBidInfo cancelledAdInfo = adInfoMap.get(ParserConstants.StatusCodes.cancelled);
                if (AdTypeChecker.isNetworkUtilEnabled() && cancelledAdInfo != null && adParams.getSplashOrientation() == 1) {
                    reportParams.putAll(NetworkUtil.buildReportParams(cancelledAdInfo.label));
                    typeBuilder.append(StringDecoderAlt.decode(new byte[]{}, 37));
                    typeBuilder.append(ParserConstants.StatusCodes.cancelled);
                }
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 198)).append(getPrimaryStatus(cancelledAdInfo, adParams.getSplashOrientation(), reportParams));

                // The collected reportParams travel with the request as extras.
                requestAdWithExtras(1, 1, -1, true, reportParams);
                // Posts the AdLoader on the main thread after the configured timeout; the
                // early-failure paths in onAdListLoaded cancel this post.
                TaskExecutor.postMainDelayed(adReporter, AdConfigUtil.getTimeout(2).longValue());

                // Reported after the request is issued, carrying the type list and the per-source
                // status string built above.
                AdReportUtil.reportRequest(StringDecoderAlt.decode(new byte[]{}, 12), typeBuilder.toString(), traceId,
                        adParams.getPositionId(),
                        1, positionKey, true,
                        stringBuilder.toString());
            }
        });
    }

    /**
     * Returns the status for the cancelled source by testing conditions in a fixed order and
     * taking the first match: a non-empty value in reportParams under the checked key, a missing
     * entry or empty label, the feature switched off, orientation other than 1, NetworkUtil not
     * available, and otherwise the last status.
     */
    private static String getPrimaryStatus(AdBidInfo adBidInfo, int orientation, HashMap<String, String> reportParams) {
        String status;
        // Checked first, so a non-empty value under this key overrides every later condition.
        if (reportParams != null && !TextUtils.isEmpty(reportParams.get(StringDecoderAlt.decode(new byte[]{}, 175)))) {
            status = StringDecoderAlt.decode(new byte[]{}, 4);
        } else if (adBidInfo == null || TextUtils.isEmpty(adBidInfo.label)) {
            status = StringDecoderAlt.decode(new byte[]{}, 87);
        } else if (!AdTypeChecker.isNetworkUtilEnabled()) {
            status = StringDecoderAlt.decode(new byte[]{}, 186);
        } else if (orientation != 1) {
            status = StringDecoderAlt.decode(new byte[]{}, 235);
        } else if (!NetworkUtil.isAvailable()) {
            status = StringDecoderAlt.decode(new byte[]{}, 252);
        } else {
            status = StringDecoderAlt.decode(new byte[]{}, 13);
        }
        return status;
    }

    /**
     * Same precedence as getPrimaryStatus but for the failure source, with the ParamParser feature
     * check and ParamParser.isReady as its readiness test.
     */
    private static String getSecondaryStatus(AdBidInfo adBidInfo, int orientation, HashMap<String, String> reportParams) {
        String status;
        if (reportParams != null && !TextUtils.isEmpty(reportParams.get(StringDecoderAlt.decode(new byte[]{}, 76)))) {
            status = StringDecoder.decode(new byte[]{}, 133);
        } else if (adBidInfo == null || TextUtils.isEmpty(adBidInfo.label)) {
            status = StringDecoder.decode(new byte[]{}, 41);
        } else if (!AdTypeChecker.isParamParserEnabled()) {
            status = StringDecoderAlt.decode(new byte[]{}, 139);
        } else if (orientation != 1) {
            status = StringDecoderAlt.decode(new byte[]{}, 206);
        } else if (!ParamParser.isReady()) {
            status = StringDecoderAlt.decode(new byte[]{}, 58);
        } else {
            status = StringDecoderAlt.decode(new byte[]{}, 112);
        }
        return status;
    }

    /**
     * Same precedence for the timeout source, using the SdkInitHelper feature check and
     * SdkInitHelper.isInitialized.
     */
    private static String getTertiaryStatus(AdBidInfo adBidInfo, int orientation, HashMap<String, String> reportParams) {
        String status;
        if (reportParams != null && !TextUtils.isEmpty(reportParams.get(StringDecoder.decode(new byte[]{}, 84)))) {
            status = StringDecoder.decode(new byte[]{}, 146);
        } else if (adBidInfo == null || TextUtils.isEmpty(adBidInfo.label)) {
            status = StringDecoder.decode(new byte[]{}, 254);
        } else if (!AdTypeChecker.isSdkInitHelperEnabled()) {
            status = StringDecoder.decode(new byte[]{}, 240);
        } else if (orientation != 1) {
            status = StringDecoderAlt.decode(new byte[]{}, 147);
        } else if (!SdkInitHelper.isInitialized()) {
            status = StringDecoder.decode(new byte[]{}, 89);
        } else {
            status = StringDecoder.decode(new byte[]{}, 236);
        }
        return status;
    }

    /**
     * Builds and loads one SplashAd per returned AdInfo and arms the AdLoader; an empty list, a
     * null first entry, or a list where no ad can be built fails with 40218.
     */
    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> splashAds, long receiveAdTime) {
        // Only the first entry is checked for null; later null entries reach
        // AdUtils2.getAdDuration.
        if (splashAds.size() == 0 || splashAds.get(0) == null) {
            String tokenStr = traceId;
            AdError error = new AdError(40218, StringDecoder.decode(new byte[]{}, 157), tokenStr, null, null);
            dispatchError(error);
            // Cancels the delayed AdLoader post from requestAd so it does not run after this
            // failure.
            TaskExecutor.cancelPendingMainRunnable(adReporter);
            return;
        }
        reportAdList(splashAds);
        adReporter.setCallback(loadCallback);
        // The pending count is the full list size, including entries later skipped because no ad
        // could be built for their type.
        adReporter.setPendingCount(splashAds.size());
        for (int i = 0; i < splashAds.size(); i++) {
            AdInfo ad = splashAds.get(i);
            // The type value chooses the subclass and is also the map key, the index key in the
            // AdLoader, and the priority later seen by onSuccess.
            int adType = AdUtils2.getAdDuration(ad);
            SplashAd splashAd = createAdForType(adType);
            // Types with no bid entry, or secondary types when orientation is not 1, produce null
            // and are skipped without an error.
            if (splashAd == null) {
                continue;
            }
            // Records which list position each type came from; for example a list of three ads
            // with types success, failure and success maps failure to index 1 and success to index
            // 2, the last one seen.
            adReporter.setTypeIndex(adType, i);
            adsByType.put(adType, splashAd);
            splashAd.setAdEventListener(adReporter);
            splashAd.setPositionId(adParams.getPositionId());
            splashAd.setTraceId(traceId);
            splashAd.setFromPreload(fromPreload);
            splashAd.onAdLoaded(ad, receiveAdTime);
        }
        // Reached when every entry was skipped; this failure includes requestId, unlike the
        // empty-list failure above.
        if (adsByType.size() == 0) {
            String tokenStr = traceId;
            dispatchError(new AdError(40218, StringDecoder.decode(new byte[]{}, 154), tokenStr, requestId, null));
            TaskExecutor.cancelPendingMainRunnable(adReporter);
        }
    }

    /**
     * Maps a type value to a configured SplashAd subclass, giving it params derived from the
     * position's params with the bid entry's label as position id.
     */
    private SplashAd createAdForType(int duration) {
        // The success type needs only a bid entry and also carries the WeChat app id; the other
        // three types additionally need orientation 1.
        if (duration == ParserConstants.StatusCodes.success) {
            AdBidInfo adBidInfo = adInfoMap.get(ParserConstants.StatusCodes.success);
            if (adBidInfo != null) {
                AdParams adParams2 = new AdParams.Builder(adBidInfo.label)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new SplashTypeOneAd(context, adParams2);
            }
        } else if (duration == ParserConstants.StatusCodes.failure) {
            AdBidInfo adBidInfo = this.adInfoMap.get(ParserConstants.StatusCodes.failure);
            if (adBidInfo != null && adParams.getSplashOrientation() == 1) {
                AdParams adParams2 = new AdParams.Builder(adBidInfo.label)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                return new SplashTypeTwoAd(context, adParams2);
            }
        } else if (duration == ParserConstants.StatusCodes.timeout) {
            AdBidInfo adBidInfo = this.adInfoMap.get(ParserConstants.StatusCodes.timeout);
            if (adBidInfo != null && adParams.getSplashOrientation() == 1) {
                AdParams adParams2 = new AdParams.Builder(adBidInfo.label)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                return new SplashTypeThreeAd(context, adParams2);
            }
        } else if (duration == ParserConstants.StatusCodes.cancelled) {
            AdBidInfo adBidInfo = this.adInfoMap.get(ParserConstants.StatusCodes.cancelled);
            if (adBidInfo != null && adParams.getSplashOrientation() == 1) {
                AdParams adParams2 = new AdParams.Builder(adBidInfo.label)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                return new SplashTypeFourAd(context, adParams2);
            }
        }
        return null;
    }

    /**
     * Passes straight to BaseAd with no extra handling.
     */
    @Override
    public void dispatchError(@NonNull AdError adError) {
        super.dispatchError(adError);
    }

    /**
     * Only the winning ad is destroyed here; other candidates are left to the destroyAllExcept
     * calls in loadCallback.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    /**
     * -1001 is returned while no winner has been chosen.
     */
    @Override
    public int getPrice() {
        return currentAd == null ? -1001 : currentAd.getPrice();
    }

    /**
     * An empty string is returned while no winner has been chosen.
     */
    @Override
    public String getPriceLevel() {
        return currentAd == null ? "" : currentAd.getPriceLevel();
    }

    /**
     * Dropped without effect if no winner has been chosen.
     */
    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, int type, String attachedInfo) {
        if (currentAd != null) {
            currentAd.sendLossNotification(winnerPrice, lossReason, type, attachedInfo);
        }
    }

    /**
     * Dropped without effect if no winner has been chosen.
     */
    @Override
    public void sendWinNotification(int winnerPrice) {
        if (currentAd != null) {
            currentAd.sendWinNotification(winnerPrice);
        }
    }

    /**
     * Always reports splash support for this loader.
     */
    @Override
    public boolean isSplashSupported() {
        return true;
    }


}
