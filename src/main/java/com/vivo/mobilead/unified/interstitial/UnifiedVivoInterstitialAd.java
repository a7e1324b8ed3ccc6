/*
 * Loads one interstitial from up to four ad sources, each keyed by a StatusCodes value, and
 * forwards calls to the ad that wins. markLoadStarted or requestPlay sets loadMode and runs
 * reportAdRequest on a background thread. That method checks the bid-info map, gathers report
 * parameters and per-source status labels, calls dispatchAd, schedules adLoader on the main thread
 * after a configured timeout, and reports the request. onAdListLoaded then creates one
 * InterstitialAdBase per usable entry, stores it in adsByType, makes adLoader its event listener,
 * and loads it. adCallback, registered on adLoader, picks the winner into currentAd3 or reports
 * failure; price, show and bidding-notification calls all go to currentAd3.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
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

public class UnifiedVivoInterstitialAd extends AbstractInterstitialAd {

    /**
     * JSON form of the configured ads for this position, computed once in the constructor and sent
     * with every request report.
     */
    private final String cacheKey;
    /**
     * Registered on adLoader in onAdListLoaded and shares this object's fields: currentAd3,
     * adsByType, requestId and the listeners.
     */
    private final AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onSuccess(Integer positionType) {

            // Null when no ad of this type was created, in which case only the cleanup below runs.
            currentAd3 = adsByType.get(positionType);

            if (currentAd3 != null) {
                currentAd3.setRequestId(requestId);
                // The winner's event listener is cleared, which detaches it from adLoader, and it
                // is rewired to this object's own listeners.
                currentAd3.setAdEventListener((AdEventListener) null);
                currentAd3.setAdListener(adListener2);
                currentAd3.setMediaListener(mediaListener);
                currentAd3.setAdTime(System.currentTimeMillis());
                currentAd3.notifyAdReady();

                // Normal and Ks ads tell the media listener the video is cached; Tt and Gdt ads
                // are asked to signal render caching themselves.
                if (currentAd3 instanceof NormalInterstitialAd || currentAd3 instanceof KsInterstitialAd) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    currentAd3.onRenderCached();
                }
                reportExposure2();
            }

            // Runs even when no ad matched, always passing the winning type as the one excluded.
            AdClickReporter.destroyAllExcept(positionType, adsByType);

        }

        @Override
        public void onResponse(AdResponse adResponse) {
            // An empty request id in the response keeps the one already stored.
            if (!TextUtils.isEmpty(adResponse.requestId)) {
                requestId = adResponse.requestId;
            }
            AdReportUtil.reportAdEventByPosition(StringDecoder.decode(new byte[]{}, 109),
                    adResponse.source,
                    String.valueOf(adResponse.code),
                    adResponse.subCode,
                    adResponse.message,
                    adResponse.requestId,
                    adResponse.token,
                    adResponse.detail,
                    adResponse.extra,
                    true);
        }

        @Override
        public void onError(int code, String msg) {
            // The listener is read once into a local, so the null check and the call use the same
            // value.
            UnifiedVivoInterstitialAdListener adListener = adListener2;
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(code, msg));
            }
            // Passing null means no type is excluded from this call.
            AdClickReporter.destroyAllExcept(null, adsByType);
        }
    };
    private final AdLoader adLoader;
    private final SparseArray<InterstitialAdBase> adsByType;
    /**
     * Bid info keyed by StatusCodes values; it may be null or empty, which reportAdRequest turns
     * into error 40212.
     */
    private final HashMap<Integer, AdBidInfo> adInfoMap;
    private InterstitialAdBase currentAd3;
    /**
     * 1 from markLoadStarted and 2 from requestPlay; it is passed to dispatchAd and to each
     * created ad's loadAd.
     */
    private int loadMode = 1;
    /**
     * Ensures onAdFailed fires at most once through notifyAdError, even if several sources fail.
     */
    private boolean adErrorReported;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams,
                                     UnifiedVivoInterstitialAdListener adListener) {
        super(activity, adParams);
        adListener2 = adListener;
        String positionId = adParams.getPositionId();
        adInfoMap = AdConfigUtil.getBidInfoMap(positionId);
        cacheKey = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(positionId));
        adLoader = new AdLoader(adInfoMap, traceId, positionId);
        adsByType = new SparseArray<>();
    }

    /**
     * All work runs off the main thread. Every failure path here calls onAdFailed directly with
     * code 40212 and skips dispatchAd.
     */
    private void reportAdRequest() {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adInfoMap != null && !adInfoMap.isEmpty()) {
                    // The success-slot entry is required; without it no request goes out, even if
                    // other sources are configured.
                    AdBidInfo normAds = adInfoMap.get(StatusCodes.success);
                    if (normAds == null) {
                        UnifiedVivoInterstitialAdListener adListener = adListener2;
                        if (adListener != null) {
                            adListener.onAdFailed(new VivoAdError(40212, StringDecoderAlt.decode(new byte[]{}, 220)));
                        }
                        return;
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    // 参与请求的广告源类型
                    StringBuilder advertDataLabels = new StringBuilder();
                    // The label list always starts with the success code. Another code, with its
                    // separator, is added only when its SDK check passes and its entry exists. For
                    // example, with only the failure-slot source usable, it holds the success
                    // code, a separator and the failure code.
                    advertDataLabels.append(StatusCodes.success);

                    // 各广告源的状态描述
                    StringBuilder statusLabels = new StringBuilder();
                    AdBidInfo videoItem = adInfoMap.get(StatusCodes.failure);
                    if (AdTypeChecker.hasTtDualClassB() && videoItem != null) {
                        hashMap.putAll(ParamParser.buildReportParams(videoItem.label, 8));
                        advertDataLabels.append(StringDecoder.decode(new byte[]{}, 51));
                        advertDataLabels.append(StatusCodes.failure);
                    }
                    // A status label is added for each of the three other sources whether or not
                    // it is present, so statusLabels always has three parts joined by fixed
                    // separators.
                    statusLabels.append(videoCheckMessage(videoItem, hashMap));

                    AdBidInfo imgItem = adInfoMap.get(StatusCodes.timeout);
                    // The source's report parameters are merged before imageCheckMessage runs, so
                    // its first check sees them.
                    if (AdTypeChecker.hasGdtThirdB() && imgItem != null) {
                        hashMap.putAll(SdkInitHelper.buildReportParams(imgItem.label));
                        advertDataLabels.append(StringDecoder.decode(new byte[]{}, 148));
                        advertDataLabels.append(StatusCodes.timeout);
                    }
                    statusLabels.append(StringDecoder.decode(new byte[]{}, 169));
                    statusLabels.append(imageCheckMessage(imgItem, hashMap));

                    AdBidInfo buyItem = adInfoMap.get(StatusCodes.cancelled);
                    if (AdTypeChecker.hasKsThird() && buyItem != null) {
                        hashMap.putAll(NetworkUtil.buildReportParams(buyItem.label));
                        advertDataLabels.append(StringDecoderAlt.decode(new byte[]{}, 28));
                        advertDataLabels.append(StatusCodes.cancelled);
                    }
                    statusLabels.append(StringDecoderAlt.decode(new byte[]{}, 33));
                    statusLabels.append(audioCheckMessage(buyItem, hashMap));


                    // hashMap holds the report parameters of every third-party source that passed
                    // its check.
                    dispatchAd(loadMode, hashMap);

                    // adLoader is posted after a timeout read from AdConfigUtil; onAdListLoaded
                    // cancels this pending run when the returned list is empty.
                    TaskExecutor.postMainDelayed(adLoader, AdConfigUtil.getTimeout(4).longValue());
                    AdReportUtil.reportRequest(StringDecoderAlt.decode(new byte[]{}, 119),
                            advertDataLabels.toString(),
                            traceId,
                            adParams.getPositionId(),
                            1,
                            cacheKey,
                            true,
                            statusLabels.toString());

                } else {
                    UnifiedVivoInterstitialAdListener adListener = adListener2;
                    if (adListener != null) {
                        adListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 1)));
                    }
                }
            }
        });
    }

    /**
     * Reports the errorLabels entry for the winner's slot; a null currentAd3 matches no branch, so
     * nothing is reported.
     */
    private void reportExposure2() {
        if (currentAd3 instanceof NormalInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.success));
        } else if (currentAd3 instanceof TtInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.failure));
        } else if (currentAd3 instanceof GdtInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.timeout));
        } else if (currentAd3 instanceof KsInterstitialAd) {
            SplashReportUtil.report(errorLabels.get(StatusCodes.cancelled));
        }
    }

    @Override
    public int getPrice() {
        if (currentAd3 == null) {
            // -1001 means no ad has won yet.
            return -1001;
        }
        return currentAd3.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (currentAd3 == null) {
            return "";
        }
        return currentAd3.getPriceLevel();
    }

    @Override
    public boolean isFromPreload() {
        // Always true, whatever source the ad came from.
        return true;
    }

    @Override
    public void markLoadStarted() {
        loadMode = 1;
        reportAdRequest();
    }

    @Override
    public void requestPlay() {
        loadMode = 2;
        reportAdRequest();
    }

    @Override
    public void startInterstitialActivity() {
        if (currentAd3 != null) {
            currentAd3.startInterstitialActivity();
        }
    }

    @Override
    public void startVideoActivity(Activity activity) {
        if (currentAd3 != null) {
            currentAd3.startVideoActivity(activity);
        }
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, int adn, String adnId) {
        if (currentAd3 != null) {
            currentAd3.sendLossNotification(winPrice, lossReason, adn, adnId);
        }
    }

    @Override
    public void sendWinNotification(int secondPrice) {
        if (currentAd3 != null) {
            currentAd3.sendWinNotification(secondPrice);
        }
    }

    /**
     * Picks the Gdt status label in this order: report key already set in dataMap, then missing
     * bid info or empty label, then SDK absent, then SDK not initialized, else ready.
     * videoCheckMessage and audioCheckMessage follow the same order with their own SDK checks.
     */
    private static String imageCheckMessage(AdBidInfo mBidInfo, HashMap<String, String> dataMap) {
        String label;
        if (dataMap != null && !TextUtils.isEmpty(dataMap.get(StringDecoderAlt.decode(new byte[]{}, 124)))) {
            label = StringDecoderAlt.decode(new byte[]{}, 111);
        } else {
            if (mBidInfo != null && !TextUtils.isEmpty(mBidInfo.label)) {
                if (!AdTypeChecker.hasGdtThirdB()) {
                    label = StringDecoder.decode(new byte[]{}, 237);
                } else {
                    if (!SdkInitHelper.isInitialized()) {
                        label = StringDecoderAlt.decode(new byte[]{}, 123);
                    } else {
                        label = StringDecoder.decode(new byte[]{}, 171);
                    }
                }
            } else {
                label = StringDecoder.decode(new byte[]{}, 203);
            }
        }
        return label;
    }

    private static String videoCheckMessage(AdBidInfo mBidInfo, HashMap<String, String> dataMap) {
        String label;
        // Same order as imageCheckMessage, using the Tt check and ParamParser.isReady as the
        // readiness test.
        if (dataMap != null && !TextUtils.isEmpty(dataMap.get(StringDecoder.decode(new byte[]{}, 193)))) {
            label = StringDecoderAlt.decode(new byte[]{}, 50);
        } else {
            if (mBidInfo != null && !TextUtils.isEmpty(mBidInfo.label)) {
                if (!AdTypeChecker.hasTtDualClassB()) {
                    label = StringDecoderAlt.decode(new byte[]{}, 249);
                } else {
                    if (!ParamParser.isReady()) {
                        label = StringDecoderAlt.decode(new byte[]{}, 3);
                    } else {
                        label = StringDecoder.decode(new byte[]{}, 160);
                    }
                }
            } else {
                label = StringDecoder.decode(new byte[]{}, 40);
            }
        }
        return label;
    }

    private static String audioCheckMessage(AdBidInfo mBidInfo, HashMap<String, String> dataMap) {
        String label;
        // Same order as imageCheckMessage, using the Ks check and NetworkUtil.isAvailable as the
        // readiness test.
        if (dataMap != null && !TextUtils.isEmpty(dataMap.get(StringDecoder.decode(new byte[]{}, 63)))) {
            label = StringDecoderAlt.decode(new byte[]{}, 35);
        } else {
            if (mBidInfo != null && !TextUtils.isEmpty(mBidInfo.label)) {
                if (!AdTypeChecker.hasKsThird()) {
                    label = StringDecoder.decode(new byte[]{}, 183);
                } else {
                    if (!NetworkUtil.isAvailable()) {
                        label = StringDecoder.decode(new byte[]{}, 236);
                    } else {
                        label = StringDecoderAlt.decode(new byte[]{}, 43);
                    }
                }
            } else {
                label = StringDecoder.decode(new byte[]{}, 125);
            }
        }
        return label;
    }

    /**
     * Maps a source type to its ad class and returns null for unknown types or when the entry or
     * SDK check is missing. Only the success-slot ad needs no SDK check, and only it copies the
     * floor price, the WeChat app id and the audio focus from the caller's params.
     */
    private InterstitialAdBase createAd(int adDuration) {
        InterstitialAdBase irA = null;
        if (adDuration == StatusCodes.success) {
            AdBidInfo mBidInfo = adInfoMap.get(StatusCodes.success);
            if (mBidInfo != null) {
                AdParams privateAdParams = new AdParams.Builder(mBidInfo.label)
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .setAudioFocus(adParams.getAudioFocus())
                        .build();
                irA = new NormalInterstitialAd(activity, privateAdParams);
            }
        } else if (adDuration == StatusCodes.failure) {
            AdBidInfo localAdInfo = adInfoMap.get(StatusCodes.failure);
            if (AdTypeChecker.hasTtDualClassB() && localAdInfo != null) {
                AdParams privateAdParams = new AdParams.Builder(localAdInfo.label).build();
                irA = new TtInterstitialAd(activity, privateAdParams);
            }
        } else if (adDuration == StatusCodes.timeout) {
            AdBidInfo yhInfo = adInfoMap.get(StatusCodes.timeout);
            if (AdTypeChecker.hasGdtThirdB() && yhInfo != null) {
                AdParams privateAdParams = new AdParams.Builder(yhInfo.label).build();
                irA = new GdtInterstitialAd(activity, privateAdParams);
            }
        } else if (adDuration == StatusCodes.cancelled) {
            AdBidInfo ksAdInfo = adInfoMap.get(StatusCodes.cancelled);
            if (AdTypeChecker.hasKsThird() && ksAdInfo != null) {
                AdParams privateAdParams = new AdParams.Builder(ksAdInfo.label).build();
                irA = new KsInterstitialAd(activity, privateAdParams);
            }
        }
        return irA;
    }

    @Override
    public void notifyAdError(@NonNull AdError error) {
        UnifiedVivoInterstitialAdListener adListener = adListener2;
        // Both the listener and the flag must allow it; while no listener is set, the flag stays
        // false.
        if (adListener != null && !adErrorReported) {
            adErrorReported = true;
            adListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> dataList, long responseTime) {
        // An empty list or a null first entry fails with 40218 and cancels the pending adLoader
        // timeout run, so no later timeout fires.
        if (dataList.size() == 0 || dataList.get(0) == null) {
            dispatchError(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 74), traceId, null, null));
            TaskExecutor.cancelPendingMainRunnable(adLoader);
            return;
        }

        reportAdList(dataList);

        adLoader.setCallback(adCallback);
        // The pending count is the full list size, including entries for which createAd returns
        // null.
        adLoader.setPendingCount(dataList.size());

        for (int i = 0; i < dataList.size(); i++) {
            AdInfo adInfo = dataList.get(i);
            int adType = AdUtils2.getAdDuration(adInfo);
            InterstitialAdBase irA = createAd(adType);
            if (irA != null) {
                // Records which list index produced this type; a duplicate type replaces the
                // earlier ad in adsByType.
                adLoader.setTypeIndex(adType, i);
                adsByType.put(adType, irA);
                irA.setAdEventListener(adLoader);
                irA.setAdToken(adParams.getPositionId());
                irA.setTraceId(traceId);

                // Each ad loads with the mode set by markLoadStarted or requestPlay.
                irA.loadAd(loadMode, adInfo, responseTime);
            }
        }

        // If no entry produced an ad, loading fails with 40218.
        if (adsByType.size() == 0) {
            dispatchError(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 2), traceId, null, null));
        }
    }

    @Override
    public void dispatchError(@NonNull AdError error) {
        super.dispatchError(error);
    }
}
