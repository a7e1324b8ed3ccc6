/*
 * Static helper that calls onAdReady on the given reward-video listener, doing nothing when the
 * listener is null.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.ad.model.AdInfo;

public class RewardAdNotifier {
    public static void notifyAdReady(UnifiedVivoRewardVideoAdListener listener, AdInfo adInfo) {
        if (listener != null) {
            listener.onAdReady();
        }
    }
}
