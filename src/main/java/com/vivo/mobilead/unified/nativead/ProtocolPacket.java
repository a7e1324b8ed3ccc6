package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.network.ParamsBuilder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模板原生广告加载器的公共部分：参数、回调、本次请求的标识，以及失败的统一出口
 */
public abstract class ProtocolPacket implements AdLoadCallback {
    protected final Context context;
    protected final AdParams params;
    protected final UnifiedVivoNativeExpressAdListener listener;
    protected final String positionId = IdUtils.generateId();
    protected String requestId;
    protected final List<AdInfo> cachedAds = new ArrayList<>();

    public ProtocolPacket(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public abstract void loadAds();

    public abstract void onAdsLoaded(List<AdInfo> adInfoList, long startRequestTime);

    /** Asks the ad server for the position's ads, with the sources' bid params; the answer comes to {@link #onAdsLoaded}. */
    protected void requestAds(Map<String, String> extraParams) {
        AdRequestUtil.execute(AdRequestTask.create().setTraceId(positionId).setAdType(5)
                .setPositionId(params.getPositionId()).setSourceAppend(params.getSourceAppend())
                .setPackageName(context.getPackageName()).setTimeout(AdConfigUtil.getTimeout(5)).setHeadBidding(true)
                .setFloorPrice(params.getFloorPrice()).setWxAppId(params.getWxAppId()).setExtraParams(extraParams)
                .setAdCount(params.getAdCount()).setListener(this));
    }

    @Override
    public void onAdListLoaded(List<AdInfo> adList, long loadTime) {
        onAdsLoaded(adList, loadTime);
    }

    @Override
    public void dispatchError(AdError adError) {
        onError(adError);
    }

    public void onError(AdError error) {
        onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    public void onAdFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public boolean supportsCache() {
        return false;
    }

    protected void applyExtraParams(Map<String, String> map) {
        ParamsBuilder.addDeviceInfo(map);
    }

    protected void storeResponse(List<AdInfo> adInfoList) {
        if (supportsCache()) {
            cachedAds.clear();
            cachedAds.addAll(adInfoList);
        }
    }
}
