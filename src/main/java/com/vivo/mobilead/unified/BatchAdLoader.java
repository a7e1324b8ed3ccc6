package com.vivo.mobilead.unified;

import android.content.Context;
import com.vivo.mobilead.util.thread.TaskExecutor;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.base.AdLoadListener;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestConfig;
import com.vivo.mobilead.unified.base.AdSource;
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
public class BatchAdLoader extends BaseAd implements AdLoadListener {

    private HashMap<Integer, AdSource> adMap;
    private AdLoader adRequester;
    private AdSource currentAd;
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
        if (requestConfig == null || (hashMap = bidInfoMap) == null || hashMap.isEmpty()) {
            return;
        }

        try {
            requestCode = requestConfig.requestCode;
            StringBuilder sb = new StringBuilder();

            adMap = AdSourceFactory.createAll(context, adParams, requestConfig.requestCode, bidInfoMap);

            int adQuantity = 0;
            for (Map.Entry<Integer, AdSource> entry : adMap.entrySet()) {
                AdSource baseAdParams = entry.getValue();
                if (baseAdParams != null) {
                    baseAdParams.setPositionId(adParams.getPositionId());
                    baseAdParams.setRequestId(requestId);
                    baseAdParams.setAdLoader(adRequester);
                    baseAdParams.setPreloadMode(false);
                    baseAdParams.load();
                    adQuantity++;
                }
            }

            adRequester.setListener(this);
            adRequester.setAdCount(adQuantity);

            if (!adMap.isEmpty()) {
                TaskExecutor.postMainDelayed(adRequester, AdConfigUtil.parseTimeout(requestConfig.getTimeout()));
                AdReportUtil.reportBatchRequest(AdClickReporter.getReportSource(requestConfig.requestCode), sb.substring(0, sb.length() - 1), requestId, adParams.getPositionId(), reportExtra);
            } else {
                onAdFailed(40212, StringDecoder.decode(new byte[]{}, 146));
            }
        } catch (Throwable th) {
            VOpenLog.e(tag, th.getMessage() + "");
        }
    }


    @Override
    public void onAdFailed(int code, String message) {
        UnifiedAdListener listener = this.adListener;
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(code, message));
        }
        AdClickReporter.destroyAll(adMap);
    }

    @Override
    public void onAdSelected(Integer key) {
        if (adMap == null) {
            return;
        }
        this.currentAd = adMap.remove(key);
        if (this.currentAd != null) {
            currentAd.setDeepLink(deepLink);
            currentAd.setInnerListener((com.vivo.mobilead.listener.InnerAdListener) null);
            currentAd.setAdListener(adListener);
            currentAd.setTimestamp(System.currentTimeMillis());
            currentAd.dispatchResult();
            AdClickReporter.cacheAd(currentAd, adCacheMap);
        }
        AdClickReporter.destroyAll(adMap);
    }

    @Override
    public void reportAdInfo(AdResponse adResponse) {
        if (adResponse == null) {
            return;
        }
        deepLink = adResponse.deepLink;
        AdReportUtil.reportResponse(AdClickReporter.getReportSource(requestCode), adResponse.requestId, String.valueOf(adResponse.price), adResponse.token, adResponse.adId, adResponse.deepLink, adResponse.materialId, adResponse.extra, adResponse.costTime, false);
    }
}
