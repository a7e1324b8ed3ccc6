/*
 * Bidding loader for banners. load runs on a background thread: it needs the first variant's bid
 * entry, merges report parameters from the other eligible variants, builds type and status
 * strings, calls requestAdWithExtras, posts the AdLoader timeout and reports the attempt.
 * onAdListLoaded maps each received AdInfo to a slot type, creates the matching variant and feeds
 * it that AdInfo through loadAd. Results then flow through the shared AdLoader into adCallback,
 * which hands the winner to the app listener and tears down the other slots, unless destroy has
 * already set the flag.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.ParamParser;
import com.vivo.mobilead.util.SdkInitHelper;
import com.vivo.mobilead.util.SplashReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class BannerListAdLoader extends BannerAdBase {
    /**
     * Checked in onSuccess, so a winner that arrives after destroy is destroyed instead of shown.
     */
    private volatile boolean destroyed = false;

    private HashMap<Integer, AdBidInfo> adModels;
    private SparseArray<AbstractBannerAd> adSlots;
    private AdLoader adRequest;
    private AbstractBannerAd currentAd;
    private final String adToken;
    private final AdLoadListener adCallback = new AdLoadListener() {
        @Override
        public void onError(int code, String reason) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(code, reason));
            }
            // Null as the key to keep, in contrast to onSuccess, which keeps the winner's slot.
            AdClickReporter.destroyAllExcept(null, adSlots);

        }

        @Override
        public void onSuccess(Integer slotKey) {
            currentAd = adSlots.get(slotKey);

            if (currentAd != null) {
                if (destroyed) {
                    currentAd.destroy();
                } else {
                    // The winner gets the latest token, is detached from AdLoader and is connected
                    // to the app listener before readiness is announced.
                    currentAd.setToken(token);
                    currentAd.setListener((AdEventListener) null);
                    currentAd.setAdListener(adListener);
                    currentAd.setStartTime(System.currentTimeMillis());
                    currentAd.notifyAdReady();

                    reportExposure();

                }
            }

            AdClickReporter.destroyAllExcept(slotKey, adSlots);
        }

        @Override
        public void onResponse(AdResponse rsp) {

            // An empty token in a response leaves the stored token unchanged.
            if (!TextUtils.isEmpty(rsp.token)) {
                token = rsp.token;
            }

            // Same reporting as the non-list loader, but with true as the last argument.
            AdReportUtil.reportAdEventByPosition(ByteStringDecryptor.decrypt(new byte[]{}, 127), rsp.source, String.valueOf(rsp.status),
                    rsp.code, rsp.message, rsp.token, rsp.materialId, rsp.positionId, rsp.requestId, true);
        }
    };

    public BannerListAdLoader(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        // adModels must be non-null, because load reads it on the background thread without a
        // check.
        this.adListener = listener;
        this.adModels = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        adToken = JsonUtil.listToJsonArray(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        adSlots = new SparseArray<>();
        adRequest = new AdLoader(adModels, requestId, adParams.getPositionId());
    }


    /**
     * Only the three known variant types report; a null currentAd or another type reports nothing.
     */
    public void reportExposure() {
        if (currentAd instanceof DefaultBannerAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.success));
        } else if (currentAd instanceof ExpressBannerAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.failure));
        } else if (currentAd instanceof FeedBannerAd) {
            SplashReportUtil.report(errorLabels.get(ParserConstants.StatusCodes.timeout));
        }
    }


    @Override
    public void load() {
        // Everything below runs off the main thread, including the onAdFailed call for a missing
        // first entry. Only the timeout task is posted back to the main thread.
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {

                // The first variant's bid entry is required: without it nothing is requested. The
                // other two variants are simply left out when unavailable.
                AdBidInfo adModelA = adModels.get(ParserConstants.StatusCodes.success);
                if (adModelA == null) {
                    if (adListener != null) {
                        adListener.onAdFailed(new VivoAdError(40212, StringDecoderAlt.decode(new byte[]{}, 77)));
                    }
                    return;
                }

                // caseBuilder holds one status string for the second variant and one for the
                // third, joined by a separator. It is reported next to typeIds.
                StringBuilder caseBuilder = new StringBuilder();

                // typeIds starts with the first key, and each further variant adds a separator and
                // then its key. No trailing separator is left to trim.
                StringBuilder typeIds = new StringBuilder();
                typeIds.append(ParserConstants.StatusCodes.success);

                HashMap<String, String> params = new HashMap<>();
                AdBidInfo adModelB = adModels.get(ParserConstants.StatusCodes.failure);
                if (AdTypeChecker.hasTtThirdB() && adModelB != null) {
                    // Report parameters from eligible variants are merged into one map, and a key
                    // written by both merges keeps the later value.
                    params.putAll(ParamParser.buildReportParams(adModelB.label, 1));
                    typeIds.append(ByteStringDecryptor.decrypt(new byte[]{}, 235));
                    typeIds.append(ParserConstants.StatusCodes.failure);
                }
                // The status string is computed even for an ineligible variant, and it sees params
                // after this variant's own entries were merged.
                caseBuilder.append(resolveTypeB(adModelB, params));


                AdBidInfo adModelC = adModels.get(ParserConstants.StatusCodes.timeout);
                if (AdTypeChecker.hasGdtThird() && adModelC != null) {
                    params.putAll(SdkInitHelper.buildReportParams(adModelC.label));
                    typeIds.append(StringDecoderAlt.decode(new byte[]{}, 67));
                    typeIds.append(ParserConstants.StatusCodes.timeout);
                }
                caseBuilder.append(StringDecoderAlt.decode(new byte[]{}, 74)).append(resolveTypeC(adModelC, params));


                // The merged params go with the request. The timeout is posted right after, while
                // results are still pending.
                requestAdWithExtras(1, 1, -1, true, params);
                long timeout = AdConfigUtil.getTimeout(3);
                TaskExecutor.postMainDelayed(adRequest, timeout);

                String adsType = typeIds.toString();
                String adsCases = caseBuilder.toString();


                AdReportUtil.reportEvent(ByteStringDecryptor.decrypt(new byte[]{}, 182), adsType, requestId,
                        adParams.getPositionId(), 1, adToken, true, adsCases);

            }
        });
    }

    private static String resolveTypeB(AdBidInfo adInfo, HashMap<String, String> params) {
        return checkTypeB(adInfo, params);
    }

    private static String resolveTypeC(AdBidInfo adInfo, HashMap<String, String> params) {
        return checkTypeC(adInfo, params);
    }

    /**
     * Chooses a status string in priority order. A non-empty value under one specific key in
     * params comes first. Otherwise, a bid entry with a label distinguishes missing support, an
     * uninitialized SdkInitHelper and the remaining case. A null entry or an empty label gets the
     * last string. For example, with the entry labelled, support present and SdkInitHelper not
     * initialized, the second branch is chosen.
     */
    private static String checkTypeC(AdBidInfo adModelC,  HashMap<String, String> params) {
        String errStr;
        if (params != null && !TextUtils.isEmpty(params.get(ByteStringDecryptor.decrypt(new byte[]{}, 249)))) {
            errStr = ByteStringDecryptor.decrypt(new byte[]{}, 124);
        } else if (adModelC != null && !TextUtils.isEmpty(adModelC.label)) {
            if (!AdTypeChecker.hasGdtThird()) {
                errStr = StringDecoderAlt.decode(new byte[]{}, 165);
            } else if (!SdkInitHelper.isInitialized()) {
                errStr = StringDecoderAlt.decode(new byte[]{}, 183);
            } else {
                errStr = StringDecoderAlt.decode(new byte[]{}, 96);
            }
        } else {
            errStr = StringDecoderAlt.decode(new byte[]{}, 26);
        }

        return errStr;
    }

    /**
     * Same ordering as checkTypeC, with ParamParser.isReady() taking the place of the
     * initialization check.
     */
    private static String checkTypeB(AdBidInfo adModelB, HashMap<String, String> params) {
        String errStr;
        if (params != null && !TextUtils.isEmpty(params.get(StringDecoderAlt.decode(new byte[]{}, 109)))) {
            errStr = StringDecoderAlt.decode(new byte[]{}, 77);
        } else if (adModelB != null && !TextUtils.isEmpty(adModelB.label)) {
            if (!AdTypeChecker.hasTtThirdB()) {
                errStr = StringDecoderAlt.decode(new byte[]{}, 35);
            } else if (!ParamParser.isReady()) {
                errStr = ByteStringDecryptor.decrypt(new byte[]{}, 38);
            } else {
                errStr = StringDecoderAlt.decode(new byte[]{}, 97);
            }
        } else {
            errStr = ByteStringDecryptor.decrypt(new byte[]{}, 45);
        }

        return errStr;
    }

    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> dataList, long loadTs) {

        // An empty list, or a null first element, fails the load with 40218 before AdLoader gets a
        // callback or a pending count.
        if (dataList.size() == 0 || dataList.get(0) == null) {
            dispatchError(new AdError(40218, ByteStringDecryptor.decrypt(new byte[]{}, 232), requestId, null, null));
            return;
        }

        reportAdList(dataList);
        adRequest.setCallback(adCallback);
        // The count covers every list entry, including entries that createAd turns down.
        adRequest.setPendingCount(dataList.size());

        AbstractBannerAd bannerAd;
        AdInfo nextAdInfo;
        int adType;
        for (int i = 0; i < dataList.size(); i++) {
            nextAdInfo = dataList.get(i);
            // AdUtils2.getAdDuration picks the slot type for each entry. If createAd returns null
            // for that type, the entry is skipped and gets no slot.
            adType = AdUtils2.getAdDuration(nextAdInfo);
            bannerAd = createAd(adType);
            if (bannerAd != null) {
                // The entry's list position is recorded for its type. Two entries of the same type
                // share one key, and the later one replaces the earlier in adSlots.
                adRequest.setTypeIndex(adType, i);
                adSlots.put(adType, bannerAd);
                bannerAd.setListener(adRequest);
                bannerAd.setPositionId(adParams.getPositionId());
                bannerAd.setRequestId(requestId);

                bannerAd.loadAd(nextAdInfo, loadTs);
            }
        }
        // Every entry was turned down, so the load fails with 40218, this time carrying the
        // current token.
        if (adSlots.size() == 0) {
            dispatchError(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 13), requestId, token, null));
        }

    }

    @Override
    public void destroy() {
        // The app listener is cleared first, so the destroyed winner cannot call back into the
        // app. Slots still loading are left for the flag check in onSuccess.
        destroyed = true;
        if (currentAd != null) {
            currentAd.setAdListener((UnifiedVivoBannerAdListener) null);
            currentAd.destroy();
        }
    }

    /**
     * Applies the same eligibility rules as the non-list loader's load. The first type needs only
     * its bid entry and also carries the Wx app id, while the other two also need their support
     * checks. For example, StatusCodes.timeout with hasGdtThird() false returns null.
     */
    private AbstractBannerAd createAd(int adType) {
        AbstractBannerAd nextAd = null;
        if (adType == ParserConstants.StatusCodes.success) {
            AdBidInfo adModelA = adModels.get(ParserConstants.StatusCodes.success);
            if (adModelA != null) {
                AdParams params = new AdParams.Builder(adModelA.label)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                nextAd = new DefaultBannerAd(hostActivity, params);
            }
        } else if (adType == ParserConstants.StatusCodes.failure) {
            AdBidInfo adModelB = adModels.get(ParserConstants.StatusCodes.failure);
            if (AdTypeChecker.hasTtThirdB() && adModelB != null) {
                AdParams params = new AdParams.Builder(adModelB.label)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .build();
                nextAd = new ExpressBannerAd(hostActivity, params);
            }
        } else if (adType == ParserConstants.StatusCodes.timeout) {
            AdBidInfo adModelC = adModels.get(ParserConstants.StatusCodes.timeout);
            if (AdTypeChecker.hasGdtThird() && adModelC != null) {
                AdParams params = new AdParams.Builder(adModelC.label)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .build();
                nextAd = new FeedBannerAd(hostActivity, params);
            }
        }
        return nextAd;
    }

    @Override
    public void onAdError(@NonNull AdError adError) {
        super.onAdError(adError);
    }

    @Override
    public boolean isBidding() {
        return true;
    }

}
