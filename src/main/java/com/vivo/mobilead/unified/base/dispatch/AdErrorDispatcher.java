package com.vivo.mobilead.unified.base.dispatch;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Hands an error to a listener that may be missing.
 */
public class AdErrorDispatcher {

    public static void dispatchAdFailed(UnifiedVivoInterstitialAdListener listener, VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public static void dispatch(UnifiedVivoRewardVideoAdListener listener, VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
