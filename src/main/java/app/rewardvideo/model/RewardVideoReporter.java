package app.rewardvideo.model;

import adsdk.core.shared.plugin.impl.stats.LogBackend;
import adsdk.core.shared.plugin.impl.stats.AdInfo;

public class RewardVideoReporter {
    public static void reportShowRequest(AdInfo adInfo) {
        LogBackend.event(1401000, adInfo);
    }

    /**
     * z is preloaded and z2 is whether a posId is present. Each maps to 2 when true and 1 when
     * false.
     */
    public static void reportShown(AdInfo adInfo, boolean z, boolean z2) {
        int i;
        int i3 = 2;
        if (z2) {
            i = 2;
        } else {
            i = 1;
        }
        if (!z) {
            i3 = 1;
        }
        LogBackend.eventWithValues(1401002, adInfo, i3, i, null);
    }

    public static void reportShowFailure(AdInfo adInfo, int i) {
        LogBackend.eventWithCode(1401001, adInfo, i);
    }
}
