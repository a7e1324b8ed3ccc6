/*
 * Loads one ad position through a single request whose results are then split by ad duration.
 * onAdResponse checks the primary bid info and merges optional report parameters from other
 * sources, then configureRequest issues the request with options chosen by request code. The
 * returned ad list goes to loadCallback, which groups ads by duration, builds one ad object per
 * group and starts them, all reporting to bidRequester. bidRequester answers through loadListener,
 * which either promotes the winning ad to the app's listener and destroys the others, or reports
 * failure.
 */
package com.vivo.mobilead.unified;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestConfig;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.unified.base.callback.UnifiedAdListener;
import com.vivo.mobilead.unified.base.factory.AdSourceFactory;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ParamParser;
import com.vivo.mobilead.util.SdkInitHelper;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 按广告源分组的广告加载器。
 * <p>
 * 该类负责按广告源分组加载广告并处理结果。
 */
public class SourceAdLoader extends BaseAd<UnifiedAdListener> {
    /**
     * Keyed by ad duration and filled in onAdListLoaded; onSuccess removes the winner from it
     * before the rest are destroyed.
     */
    private HashMap<Integer, BaseAd> adMap;
    private AdLoader bidRequester;
    private BaseAd currentAd;
    /**
     * Saved in onAdResponse because both callbacks use it to build ad objects and to name the ad
     * type in reports.
     */
    private int requestCode;

    public SourceAdLoader(Context context, AdParams adParams, UnifiedAdListener listener) {
        super(context, adParams, listener);
        this.bidRequester = new AdLoader(this.bidInfoMap, this.requestId, adParams.getPositionId());
        // Field initializers run before this constructor body, so loadListener already exists when
        // it is registered here.
        this.bidRequester.setCallback(this.loadListener);
        this.adMap = new HashMap<>();
    }

    private AdLoadCallback loadCallback = new AdLoadCallback() {
        @Override
        public void onAdListLoaded(List<AdInfo> list, long timestamp) {
            // Local map from ad duration to the ads of that duration, e.g. durations 5, 5 and 15
            // give {5: [a, b], 15: [c]}.
            HashMap hashMap = new HashMap();
            for (AdInfo adInfo : list) {
                if (adInfo == null) {
                    // 跳过空广告信息
                } else {
                    int adDuration = AdUtils2.getAdDuration(adInfo);
                    List<AdInfo> adInfos = (List) hashMap.get(adDuration);

                    // Only the first ad of a duration creates the ad object; if the factory
                    // returns null, that ad is dropped and the next ad of the same duration calls
                    // the factory again.
                    if (adInfos == null) {
                        final BaseAd adCore3 = AdSourceFactory.create(context, requestCode, adDuration, bidInfoMap, adParams);

                        if (adCore3 != null) {
                            adInfos = new ArrayList<>();
                            hashMap.put(adDuration, adInfos);

                            // 初始化 adCore3
                            adCore3.setAdEventListener(bidRequester);
                            adCore3.setPositionId(adParams.getPositionId());
                            adCore3.setTraceId(requestId);
                            // The group takes its deep link from the ad that created it.
                            adCore3.setDeepLink(adInfo.getDeepLink());

                            adMap.put(adDuration, adCore3);
                        }
                    }

                    if (adInfos != null) {
                        adInfos.add(adInfo);
                    }
                }
            }

            // Reached when the list was empty, held only nulls, or every factory call failed;
            // error 40218 goes to the listener and nothing is loaded.
            if (adMap.isEmpty()) {
                this.dispatchError(new AdError(40218, StringDecoderAlt.decode(new byte[]{}, 211), requestId, null, null));
                return;
            }

            // The pending count is set before any group starts loading, one per ad object, so the
            // example above waits on two.
            bidRequester.setPendingCount(adMap.size());

            for (int adDuration : (Set<Integer>) hashMap.keySet()) {
                List<AdInfo> adInfos = (List) hashMap.get(adDuration);
                final BaseAd adCore3 = adMap.get(adDuration);

                if (adCore3 != null) {
                    // Each ad object receives its whole group together with the timestamp from the
                    // list load.
                    adCore3.loadAd(adInfos, timestamp);
                }
            }
        }

        @Override
        public void dispatchError(AdError adError) {
            // Cancels the delayed bidRequester posted in onAdResponse before reporting the
            // failure; the ad objects in adMap are left as they are.
            TaskExecutor.cancelPendingMainRunnable(bidRequester);
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }
    };

    private final AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(code, message));
            }
            // The failure reaches the app's listener, and every ad object still in adMap is
            // destroyed.
            AdClickReporter.destroyAll(adMap);
        }

        @Override
        public void onSuccess(Integer key) {
            if (adMap == null) {
                return;
            }
            // Removing the winner first keeps it out of the destroyAll call below.
            currentAd = adMap.remove(key);
            if (currentAd != null) {
                currentAd.setDeepLink(deepLink);
                // The winner stops receiving bidRequester events and from now on reports to the
                // app's listener.
                currentAd.setAdEventListener((com.vivo.mobilead.listener.AdEventListener) null);
                currentAd.setLoadTime(System.currentTimeMillis());
                currentAd.setAdListener(listener);
                currentAd.handleReady();
                AdClickReporter.cacheAd(currentAd, adCacheMap);
            }
            AdClickReporter.destroyAll(adMap);
        }

        @Override
        public void onResponse(AdResponse adResponse) {
            // An empty deep link in a later response does not clear one saved earlier.
            if (!TextUtils.isEmpty(adResponse.deepLink)) {
                deepLink = adResponse.deepLink;
            }
            // The final true flag marks the source-grouped path; the batch loader passes false.
            AdReportUtil.reportResponse(AdClickReporter.getAdTypeName(requestCode), adResponse.requestId, String.valueOf(adResponse.price), adResponse.token, adResponse.adId, adResponse.deepLink, adResponse.materialId, adResponse.extra, adResponse.costTime, true);
        }
    };

    @Override
    public void onAdResponse(AdRequestConfig requestConfig) {
        if (requestConfig == null || bidInfoMap == null) {
            return;
        }
        requestCode = requestConfig.requestCode;
        // The success entry is required and must carry a label; without it error 40212 is reported
        // and no request is made.
        AdBidInfo adBidInfo = bidInfoMap.get(StatusCodes.success);
        if (adBidInfo == null || TextUtils.isEmpty(adBidInfo.label)) {
            UnifiedAdListener listener = this.listener;
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 94)));
            }
            return;
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        // sb lists the source keys for the report: the success key first, then each optional
        // source that is both enabled and present, each preceded by a separator.
        sb.append(StatusCodes.success);
        AdBidInfo adBidInfo2 = bidInfoMap.get(StatusCodes.failure);
        if (AdTypeChecker.isParamParserEnabled() && adBidInfo2 != null) {
            sb.append(StringDecoder.decode(new byte[]{}, 78));
            sb.append(StatusCodes.failure);
            // Each optional source adds its report parameters, and a later source overwrites any
            // key already present.
            hashMap.putAll(ParamParser.buildReportParams(adBidInfo2.label, 5));
        }
        AdBidInfo adBidInfo3 = bidInfoMap.get(StatusCodes.timeout);
        if (AdTypeChecker.isSdkInitHelperEnabled() && adBidInfo3 != null) {
            sb.append(StringDecoderAlt.decode(new byte[]{}, 244));
            sb.append(StatusCodes.timeout);
            hashMap.putAll(SdkInitHelper.buildReportParams(adBidInfo3.label));
        }
        AdBidInfo adBidInfo4 = bidInfoMap.get(StatusCodes.cancelled);
        if (AdTypeChecker.isNetworkUtilEnabled() && adBidInfo4 != null) {
            sb.append(StringDecoder.decode(new byte[]{}, 163));
            sb.append(StatusCodes.cancelled);
            hashMap.putAll(NetworkUtil.buildReportParams(adBidInfo4.label));
        }
        // The request is issued first, then bidRequester is posted on the main thread with the
        // configured timeout as its delay.
        configureRequest(requestConfig, hashMap);
        TaskExecutor.postMainDelayed(bidRequester, AdConfigUtil.getTimeout(requestConfig.getTimeout()));
        // All three optional bid infos are passed as read, whether or not their source was added
        // above.
        AdReportUtil.reportRequest(AdClickReporter.getAdTypeName(requestConfig.requestCode), sb.toString(), requestId, adParams.getPositionId(), 1, reportExtra, true, AdClickReporter.buildBidInfo(requestConfig.requestCode, hashMap, adBidInfo2, adBidInfo3, adBidInfo4));
    }

    /**
     * Chooses three options and an enabled flag from the request code, then loads through
     * loadCallback. Defaults are 1, 2, -1 and enabled. Code 3 uses 2 as the first option only when
     * the config is supported, with 1 as the second; code 5 keeps the defaults; 54 gives 1, 4, 43;
     * 51 gives 1, 1 and disables; 52 gives 3 as the second; any other code gives 1, 1. For
     * example, code 54 reaches setRequestOptions as (1, 4, 43, true).
     */
    public void configureRequest(AdRequestConfig requestConfig, HashMap<String, String> hashMap) {
        com.vivo.mobilead.unified.base.SourceAdRequest adRequest = new com.vivo.mobilead.unified.base.SourceAdRequest(context, adParams, requestConfig.requestCode);
        boolean enabled = true;
        int code = requestConfig.requestCode;
        int secondOption = 2;
        int thirdOption = -1;
        int firstOption = 1;
        if (code != 3) {
            if (code != 5) {
                if (code == 54) {
                    firstOption = 1;
                    secondOption = 4;
                    thirdOption = 43;
                } else if (code == 51) {
                    firstOption = 1;
                    enabled = false;
                    secondOption = 1;
                } else if (code != 52) {
                    secondOption = 1;
                    firstOption = 1;
                } else {
                    secondOption = 3;
                }
            } else {
                firstOption = 1;
            }
        } else {
            // Code 3 gets first option 1 with an unsupported config and 2 with a supported one.
            firstOption = !requestConfig.isSupported() ? 1 : 2;
            secondOption = 1;
        }
        adRequest.setRequestId(requestId);
        adRequest.setRequestOptions(firstOption, secondOption, thirdOption, enabled, hashMap);
        // Results come back to loadCallback, which groups the ads and starts loading them.
        adRequest.load(this.loadCallback);
    }
}
