package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.concurrent.ConcurrentHashMap;

/** Hands an ad's listeners from the loader to the activity that shows it, under the ad's traceId. */
public class AdListenerRegistry {
    private static final AdListenerRegistry INSTANCE = new AdListenerRegistry();

    private final ConcurrentHashMap<String, UnifiedVivoRewardVideoAdListener> rewardListeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, UnifiedVivoInterstitialAdListener> adListeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, MediaListener> mediaListeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, RenderedView> reportInfos = new ConcurrentHashMap<>();

    public static AdListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void putRewardListener(String traceId, UnifiedVivoRewardVideoAdListener listener) {
        if (traceId != null && listener != null) {
            rewardListeners.put(traceId, listener);
        }
    }

    public void putAdListener(String traceId, UnifiedVivoInterstitialAdListener listener) {
        if (traceId != null && listener != null) {
            adListeners.put(traceId, listener);
        }
    }

    public void putMediaListener(String traceId, MediaListener listener) {
        if (traceId != null && listener != null) {
            mediaListeners.put(traceId, listener);
        }
    }

    public void putReportInfo(String traceId, RenderedView reportInfo) {
        if (traceId != null && reportInfo != null) {
            reportInfos.put(traceId, reportInfo);
        }
    }

    public UnifiedVivoRewardVideoAdListener getRewardListener(String traceId) {
        return traceId == null ? null : rewardListeners.get(traceId);
    }

    public UnifiedVivoInterstitialAdListener getAdListener(String traceId) {
        return traceId == null ? null : adListeners.get(traceId);
    }

    public MediaListener getMediaListener(String traceId) {
        return traceId == null ? null : mediaListeners.get(traceId);
    }

    public RenderedView getReportInfo(String traceId) {
        return traceId == null ? null : reportInfos.get(traceId);
    }

    public void remove(String traceId) {
        if (traceId != null) {
            rewardListeners.remove(traceId);
            adListeners.remove(traceId);
            mediaListeners.remove(traceId);
            reportInfos.remove(traceId);
        }
    }
}
