package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdRequestUtil;

import java.util.Map;

/** The ad server request of a multi-source load, for one ad type, with the load source, priority, scene and bid params. */
public class SourceAdRequest {
    private final Context context;
    private final AdParams adParams;
    private final int adType;
    private String requestId;
    private int loadSource = 1;
    private int adPriority = 1;
    private int scene = -1;
    private boolean headBidding = true;
    private Map<String, String> extras;

    public SourceAdRequest(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.adType = adType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestOptions(int loadSource, int adPriority, int scene, boolean headBidding, Map<String, String> extras) {
        this.loadSource = loadSource;
        this.adPriority = adPriority;
        this.scene = scene;
        this.headBidding = headBidding;
        this.extras = extras;
    }

    public void load(AdLoadCallback callback) {
        AdRequestUtil.execute(AdRequestTask.create().setTraceId(requestId).setAdType(adType).setLoadSource(loadSource)
                .setPositionId(adParams.getPositionId()).setPackageName(context == null ? "" : context.getPackageName())
                .setScene(scene).setSourceAppend(adParams.getSourceAppend()).setAdPriority(adPriority)
                .setDeviceParams(AdClickReporter.getDeviceParams()).setHeadBidding(headBidding)
                .setFloorPrice(adParams.getFloorPrice()).setWxAppId(adParams.getWxAppId()).setExtraParams(extras)
                .setAdCount(adParams.getAdCount()).setListener(callback));
    }
}
