package app.rewardvideo.model;

import adsdk.core.shared.plugin.impl.stats.LogBackend;
import adsdk.core.shared.plugin.impl.stats.AdInfo;

public class RewardVideoReporter {
    public static void reportShowRequest(AdInfo adInfo) {
        LogBackend.event(1401000, adInfo);
    }

    /**
     * preloaded tells whether the ad was preloaded and hasPosId whether a posId is present. Each maps to 2
     * when true and 1 when false.
     */
    public static void reportShown(AdInfo adInfo, boolean preloaded, boolean hasPosId) {
        int posFlag;
        int preloadFlag = 2;
        if (hasPosId) {
            posFlag = 2;
        } else {
            posFlag = 1;
        }
        if (!preloaded) {
            preloadFlag = 1;
        }
        LogBackend.eventWithValues(1401002, adInfo, preloadFlag, posFlag, null);
    }

    public static void reportShowFailure(AdInfo adInfo, int errorCode) {
        LogBackend.eventWithCode(1401001, adInfo, errorCode);
    }
}
