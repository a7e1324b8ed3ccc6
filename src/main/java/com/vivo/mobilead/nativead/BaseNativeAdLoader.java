package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.VNativeAd;
import com.vivo.mobilead.unified.vnative.VNativeAdLoaderBase;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.MainThreadRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One source of a native-ad load with several sources: it loads through the source's self-rendered loader,
 * reports what came to the collector of the race (under its source key), and hands its ads to the media's
 * listener when it is picked.
 */
public abstract class BaseNativeAdLoader implements AdEventListener {
    protected final Activity activity;
    protected final NativeAdParams params;
    protected final NativeAdListener listener;
    protected final Map<String, String> adTokens = AdConfigUtil.getAdTokenMap();
    protected String requestId;
    protected String positionId;
    protected String token;
    protected String deepLink;
    private AdEventListener collector;
    private VNativeAdLoaderBase source;
    private List<VNativeAd> ads = new ArrayList<>();
    private boolean cancelled;

    public BaseNativeAdLoader(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** The key of this source in the position's bid rules (ParserConstants.StatusCodes). */
    protected int getSourceKey() {
        return -1;
    }

    /** The self-rendered loader of this source, or null when this SDK has none for it. */
    protected VNativeAdLoaderBase createSource(AdParams adParams) {
        return null;
    }

    private VNativeAdLoaderBase prepareSource() {
        AdParams adParams = new AdParams.Builder(params.getPositionId()).setAdCount(params.getAdCount())
                .setFloorPrice(params.getFloorPrice()).setWxAppid(params.getWxAppId())
                .setAudioFocus(params.getAudioFocus()).build();
        source = createSource(adParams);
        if (source != null) {
            source.setAdEventListener(this);
            source.setPositionId(positionId);
            source.setTraceId(requestId);
        }
        return source;
    }

    /** Loads on its own. */
    public void loadAds() {
        if (prepareSource() == null) {
            onItemLoaded(new AdLoadParams().setSuccess(false).setErrorCode(402116).setErrorMsg("no loader for this source"));
        } else {
            source.startLoad();
        }
    }

    /** Loads the ads that the server's answer names for this source. */
    public void setAds(List<AdInfo> adInfos) {
        if (prepareSource() == null) {
            loadAds();
        } else {
            source.loadAd(adInfos, System.currentTimeMillis());
        }
    }

    /** The source's result: kept, and handed to the collector in its dialect. */
    @Override
    public void onItemLoaded(AdLoadParams result) {
        List<VNativeAd> loaded = result.getAds();
        ads = loaded == null ? new ArrayList<>() : loaded;
        if (collector != null && !cancelled) {
            boolean success = result.isSuccess() && !ads.isEmpty();
            collector.onItemLoaded(new AdLoadParams().setAdCount(getSourceKey()).setCacheEnabled(success)
                    .setWidth(result.getErrorCode()).setPosId(result.getErrorMsg()).setToken(token).setAds(ads));
        }
    }

    /** Hands the ads to the media: the given ones, or this source's own when none are given. */
    public void deliverAds(List<VNativeAd> given) {
        final List<VNativeAd> result = given == null ? ads : given;
        MainThreadRunner.getInstance().runOnUiThread(() -> {
            if (listener == null) {
                return;
            }
            if (result == null || result.isEmpty()) {
                listener.onNoAD(new AdError(40218, "no ad", requestId, token));
            } else {
                listener.onADLoaded(result);
            }
        });
    }

    public void onAdFailed(AdError error) {
        MainThreadRunner.getInstance().runOnUiThread(() -> {
            if (listener != null) {
                listener.onNoAD(error);
            }
        });
    }

    /** This source lost or timed out: it reports nothing more. */
    public void cancel() {
        cancelled = true;
        if (source != null) {
            source.destroy();
        }
    }

    public void setCollector(AdEventListener collector) {
        this.collector = collector;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
