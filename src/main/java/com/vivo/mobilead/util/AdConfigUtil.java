package com.vivo.mobilead.util;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.manager.AdConfigManager2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Per-position readings of the media config: the bid rules by source type, the tokens, and the waits by mode. */
public final class AdConfigUtil {

    private AdConfigUtil() {
    }

    /** The position's bid rules keyed by their source type. */
    public static HashMap<Integer, AdBidInfo> getBidInfoMap(String positionId) {
        HashMap<Integer, AdBidInfo> map = new HashMap<>();
        List<AdBidInfo> infos = AdConfigManager2.getInstance().getAdsByKey(positionId);
        if (infos != null) {
            for (AdBidInfo info : infos) {
                map.put(info.type, info);
            }
        }
        return map;
    }

    /** The label of each source type's bid rule for the position: what the reports name a source by. */
    public static HashMap<Integer, String> getErrorLabels(String positionId) {
        HashMap<Integer, String> labels = new HashMap<>();
        for (Map.Entry<Integer, AdBidInfo> entry : getBidInfoMap(positionId).entrySet()) {
            labels.put(entry.getKey(), entry.getValue().label);
        }
        return labels;
    }

    public static Map<String, String> getAdTokenMap() {
        return AdConfigManager2.getInstance().getConfigOrEmpty().getTokens();
    }

    public static Long getTimeout(int mode) {
        return (long) getDuration(mode);
    }

    public static int getDuration(int mode) {
        return AdSwitchManager.getInstance().getTimeout(mode);
    }
}
