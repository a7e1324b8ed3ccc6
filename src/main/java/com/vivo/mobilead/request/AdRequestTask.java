package com.vivo.mobilead.request;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.SpConfig;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.JsonRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.parser.AdListParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One ad request: asks the SDK's server (the URL SpConfig keeps) for the ads of a position, parses the answer with
 * AdListParser and tells the callback. Its value is the ads, empty when the request failed.
 */
public class AdRequestTask implements Callable<List<AdInfo>> {
    private final HashMap<String, String> params = new HashMap<>();
    private final int adType;
    private final int bidMode;
    private final AdRequestCallback callback;

    public AdRequestTask(String placementId, String adSourceId, int adType, int bidMode, int adCount, int pageIndex,
            int requestType, String requestId, Map<String, String> extraParams, Map<String, String> reportParams,
            AdRequestCallback callback, int renderType, int priority, String extraData, String slotId, int retryCount,
            int finished) {
        this.adType = adType;
        this.bidMode = bidMode;
        this.callback = callback;
        put("placementId", placementId);
        put("adSourceId", adSourceId);
        put("adType", adType);
        put("bidMode", bidMode);
        put("adCount", adCount);
        put("pageIndex", pageIndex);
        put("requestType", requestType);
        put("requestId", requestId);
        put("renderType", renderType);
        put("priority", priority);
        put("extraData", extraData);
        put("slotId", slotId);
        put("retryCount", retryCount);
        put("finished", finished);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        if (reportParams != null) {
            params.putAll(reportParams);
        }
    }

    private void put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AdInfo> call() {
        JsonRequest request = new JsonRequest(1, SpConfig.getInstance().getUrl(), params, null, new AdListParser(adType, bidMode));
        try {
            List<AdInfo> ads = (List<AdInfo>) new HttpRequest(request).requestWithRetry(1);
            if (callback != null) {
                callback.onSuccess(ads);
            }
            return ads;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(e.getCode(), e.getErrorMessage());
            }
            return new ArrayList<>();
        }
    }
}
