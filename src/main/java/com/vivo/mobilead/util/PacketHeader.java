package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

/** Whether an ad is on trial: a cached ad that is shown again before its first report went out. */
public final class PacketHeader {

    private PacketHeader() {
    }

    public static boolean isInTry(AdInfo adInfo) {
        return adInfo != null && adInfo.isFromCache() && adInfo.getReportTime() == 0L;
    }

    /** The header an item sends along: its content, when the item encodes it. */
    public static String getHeader(AdItem item) {
        return item != null && item.isEncodeEnabled() ? item.getContent() : null;
    }
}
