package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The base of the express and self-rendered native sources: a source loads on its own ({@link #startLoad()}) or
 * on the ad the bidding won ({@link #startBiddingLoad}), reports the outcome to the race that holds it
 * ({@link #notifyLoadResult}) and, once picked, hands the ad to the media's listener ({@link #handleReady()}).
 *
 * @param <T> the media's listener
 */
public abstract class BaseAd<T> {

    /** The ids a source reports under: its own position, the media's position and the request. */
    public static class ExtraInfo {
        public String positionId;
        public String mediaId;
        public String requestId;
    }

    public Context context;
    public AdParams adParams;
    public T listener;
    public AdEventListener eventListener;
    public final ExtraInfo extraInfo = new ExtraInfo();
    public long loadTime;

    /** A multi-source loader's state: the position's bid rules, its request, report extra and deep link, the picked sources. */
    public HashMap<Integer, AdBidInfo> bidInfoMap;
    public String requestId;
    public String reportExtra;
    public String deepLink;
    public HashMap<String, BaseAd> adCacheMap;
    public boolean preloadMode;

    public BaseAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        extraInfo.positionId = adParams == null ? null : adParams.getPositionId();
    }

    /** A multi-source loader for the media's listener. */
    public BaseAd(Context context, AdParams adParams, T listener) {
        this(context, adParams);
        this.listener = listener;
        requestId = IdUtils.createRequestId();
        bidInfoMap = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
        reportExtra = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
        adCacheMap = new HashMap<>();
    }

    /** A multi-source loader goes out as the ad type and timeout the config gives. */
    public void onAdResponse(AdRequestConfig requestConfig) {
    }

    public void setPreloadMode(boolean preloadMode) {
        this.preloadMode = preloadMode;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /** Loads on its own, in a race of sources. */
    public void startLoad() {
    }

    /** Loads the ad the bidding won. */
    public void startBiddingLoad(AdInfo adInfo, long loadTime) {
    }

    /** Loads the ads a server-bidding answer lists. */
    public void loadAd(List<AdInfo> adInfos, long loadTime) {
    }

    /** This source won: the media's listener gets the ad. */
    public void handleReady() {
    }

    public void onLoadFailed(String message) {
    }

    public void notifyLoadResult(AdLoadParams params) {
        if (eventListener != null) {
            eventListener.onItemLoaded(params);
        }
    }

    public void setAdEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAdListener(T listener) {
        this.listener = listener;
    }

    public void setPositionId(String mediaPositionId) {
        extraInfo.mediaId = mediaPositionId;
    }

    public void setTraceId(String requestId) {
        extraInfo.requestId = requestId;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void destroy() {
    }
}
