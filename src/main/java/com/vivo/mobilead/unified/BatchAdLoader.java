/*
 * Loads one ad position from several ad sources at once and hands the ad that succeeds to the
 * app's listener. onAdResponse builds one ad per bid source, starts them all with adRequester as
 * their shared event listener, and posts adRequester on the main thread after a timeout delay.
 * adRequester then calls back into this object: onResponse records the deep link and reports the
 * response, onSuccess promotes one ad and destroys the rest, and onError reports failure and
 * destroys all.
 */
package com.vivo.mobilead.unified;

import android.content.Context;
import com.vivo.mobilead.util.thread.TaskExecutor;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestConfig;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.UnifiedAdListener;
import com.vivo.mobilead.unified.base.factory.AdSourceFactory;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;

/**
 * 批量广告加载器。
 * <p>
 * 该类主责于通过批量的方式从广告源处获取广告素材。
 */
public class BatchAdLoader extends BaseAd<UnifiedAdListener> implements AdLoadListener {

    private HashMap<Integer, BaseAd> adMap;
    private AdLoader adRequester;
    private BaseAd currentAd;
    /**
     * Kept from the last onAdResponse so onResponse can name the ad type in its report.
     */
    private int requestCode;

    private static final String tag = StringDecoder.decode(new byte[]{}, 111);

    public BatchAdLoader(Context context, AdParams adParams, UnifiedAdListener listener) {
        super(context, adParams, listener);
        this.adRequester = new AdLoader(bidInfoMap, requestId, adParams.getPositionId());
        this.adMap = new HashMap<>();
    }

    @Override
    public void onAdResponse(AdRequestConfig requestConfig) {
        HashMap<Integer, AdBidInfo> hashMap;
        if (requestConfig == null || (hashMap = bidInfoMap) == null) {
            return;
        }

        try {
            requestCode = requestConfig.requestCode;
            StringBuilder sb = new StringBuilder();

            // Replaces the map made in the constructor; its keys are source ids, which appear in
            // the request report and are the keys onSuccess uses to find the winner.
            adMap = AdSourceFactory.createAll(context, adParams, requestConfig.requestCode, bidInfoMap);

            int adQuantity = 0;
            for (Map.Entry<Integer, BaseAd> entry : adMap.entrySet()) {
                BaseAd baseAdParams = entry.getValue();
                if (baseAdParams != null) {
                    baseAdParams.setPositionId(adParams.getPositionId());
                    baseAdParams.setTraceId(requestId);
                    // Every source reports to the one adRequester, whose callback is set to this
                    // loader below.
                    baseAdParams.setAdEventListener(adRequester);
                    baseAdParams.setPreloadMode(false);
                    baseAdParams.startLoad();
                    sb.append(entry.getKey()).append(',');
                    adQuantity++;
                }
            }

            adRequester.setCallback(this);
            // Only non-null sources are counted, so the pending count matches the loads actually
            // started.
            adRequester.setPendingCount(adQuantity);

            if (!adMap.isEmpty()) {
                // adRequester runs on the main thread after the configured timeout; with an empty
                // map nothing is posted and error 40212 goes straight to the listener.
                TaskExecutor.postMainDelayed(adRequester, AdConfigUtil.getTimeout(requestConfig.getTimeout()));
                // The substring drops the trailing comma, e.g. keys 2 and 7 build "2,7," and
                // report "2,7".
                AdReportUtil.reportRequest(AdClickReporter.getAdTypeName(requestConfig.requestCode), sb.substring(0, sb.length() - 1), requestId, adParams.getPositionId(), reportExtra);
            } else {
                onError(40212, StringDecoder.decode(new byte[]{}, 146));
            }
        } catch (Throwable th) {
            // Any failure while building or starting sources is only logged; the listener is not
            // told.
            VOpenLog.e(tag, th.getMessage() + "");
        }
    }


    @Override
    public void onError(int code, String message) {
        UnifiedAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(code, message));
        }
        // destroyAll gets whatever adMap still holds, including sources that have not finished
        // loading.
        AdClickReporter.destroyAll(adMap);
    }

    @Override
    public void onSuccess(Integer key) {
        if (adMap == null) {
            return;
        }
        // Removing the winner first keeps it out of the destroyAll call below, which disposes of
        // the losing sources.
        this.currentAd = adMap.remove(key);
        if (this.currentAd != null) {
            // Uses the deep link saved by onResponse, so the link reaches the winner only if a
            // response arrived first.
            currentAd.setDeepLink(deepLink);
            // Detaching from adRequester stops later batch events from reaching the promoted ad;
            // from here on it reports to the app's listener.
            currentAd.setAdEventListener((com.vivo.mobilead.listener.AdEventListener) null);
            currentAd.setAdListener(listener);
            currentAd.setLoadTime(System.currentTimeMillis());
            currentAd.handleReady();
            AdClickReporter.cacheAd(currentAd, adCacheMap);
        }
        AdClickReporter.destroyAll(adMap);
    }

    @Override
    public void onResponse(AdResponse adResponse) {
        if (adResponse == null) {
            return;
        }
        // Overwrites deepLink even with an empty value; the final false flag marks the batch path,
        // where the source-grouped loader passes true.
        deepLink = adResponse.deepLink;
        AdReportUtil.reportResponse(AdClickReporter.getAdTypeName(requestCode), adResponse.requestId, String.valueOf(adResponse.price), adResponse.token, adResponse.adId, adResponse.deepLink, adResponse.materialId, adResponse.extra, adResponse.costTime, false);
    }
}
