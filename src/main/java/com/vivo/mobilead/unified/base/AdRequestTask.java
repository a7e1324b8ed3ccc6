package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.AdLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request of a unified loader: it runs the SDK's request ({@link AdLoader}) with the loader's
 * parameters and hands the ads, or the error, to the loader.
 */
public class AdRequestTask extends SafeRunnable {

    private String traceId;
    private String positionId;
    private String packageName;
    private String sourceAppend;
    private String wxAppId;
    private int adType;
    private int loadSource;
    private int scene;
    private int adPriority;
    private int floorPrice = -1;
    private int appVersionCode;
    private int adCount = 1;
    private long timeout;
    private boolean headBidding;
    private boolean appBlocked;
    private Map<String, String> deviceParams;
    private Map<String, String> extraParams;
    private AdLoadCallback listener;

    public static AdRequestTask create() {
        return new AdRequestTask();
    }

    @Override
    public void safelyRun() {
        final long start = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        if (deviceParams != null) {
            params.putAll(deviceParams);
        }
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        AdLoader loader = AdLoader.create()
                .setTraceId(traceId)
                .setAdType(adType)
                .setPlacementId(positionId)
                .setAdSourceId(sourceAppend)
                .setAppKey(packageName)
                .setSlotId(wxAppId)
                .setPriority(floorPrice)
                .setBidMode(headBidding ? 1 : 2)
                .setAdCount(adCount)
                .setTimeoutMillis(timeout)
                .setParams(params.isEmpty() ? null : params)
                .setListener(new AdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(List<AdInfo> adInfos) {
                        if (listener != null) {
                            listener.onAdListLoaded(adInfos, System.currentTimeMillis() - start);
                        }
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        if (listener != null) {
                            listener.dispatchError(adError);
                        }
                    }
                });
        loader.run();
    }

    public AdRequestTask setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdRequestTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestTask setLoadSource(int loadSource) {
        this.loadSource = loadSource;
        return this;
    }

    public AdRequestTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestTask setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdRequestTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestTask setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdRequestTask setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdRequestTask setAdPriority(int adPriority) {
        this.adPriority = adPriority;
        return this;
    }

    public AdRequestTask setDeviceParams(Map<String, String> deviceParams) {
        this.deviceParams = deviceParams;
        return this;
    }

    public AdRequestTask setHeadBidding(boolean headBidding) {
        this.headBidding = headBidding;
        return this;
    }

    public AdRequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdRequestTask setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdRequestTask setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public AdRequestTask setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public AdRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestTask setListener(AdLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    public void setAppBlocked(boolean appBlocked) {
        this.appBlocked = appBlocked;
    }
}
