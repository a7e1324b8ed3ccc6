package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The request of the SDK's own self-rendered native ads: it asks the ad server (or takes the ads a bidding answer
 * lists) and hands one native-ad object ({@link NativeAdBinder}) per ad to its callback.
 */
public class NativeAdFetcher extends BaseAdLoader {
    private final Map<String, String> extras;
    private AdEventListener callback;
    private boolean useAdList;

    public NativeAdFetcher(Context context, AdParams adParams, Map<String, String> extras) {
        super(context, adParams);
        this.extras = extras;
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }

    /** The ads come from a list handed in (a bidding answer), not from a request of its own. */
    public void setUseAdList(boolean useAdList) {
        this.useAdList = useAdList;
    }

    public void loadAds(List<AdInfo> adInfos) {
        onAdListLoaded(adInfos == null ? new ArrayList<>() : adInfos, 0);
    }

    public void load(int loadSource, int adPriority) {
        requestAdWithExtras(loadSource, adPriority, -1, true, extras);
    }

    @Override
    public void onAdListLoaded(List<AdInfo> adList, long loadTime) {
        List<VNativeAd> ads = new ArrayList<>();
        for (AdInfo adInfo : adList) {
            if (adInfo != null) {
                ads.add(new NativeAdBinder(context, adInfo, adParams));
            }
        }
        if (ads.isEmpty()) {
            dispatchError(new AdError(40218, "no ad", traceId, null));
            return;
        }
        currentAd = adList.get(0);
        if (!useAdList) {
            reportAdList(adList);
        }
        if (callback != null) {
            callback.onItemLoaded(new AdLoadParams().setSuccess(true).setAds(ads).setAdCount(ads.size())
                    .setRequestId(requestId).setToken(currentAd.getToken()));
        }
    }

    @Override
    public void dispatchError(AdError adError) {
        super.dispatchError(adError);
        if (callback != null) {
            callback.onItemLoaded(new AdLoadParams().setSuccess(false).setErrorCode(adError.getErrorCode())
                    .setErrorMsg(adError.getErrorMsg()));
        }
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void onBiddingLost() {
    }
}
