package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Whether an ad is on trial: a cached ad that is shown again before its first report went out. */
public final class PacketHeader {

    private PacketHeader() {
    }

    public static boolean isInTry(AdInfo adInfo) {
        return adInfo != null && adInfo.isFromCache() && adInfo.getReportTime() == 0L;
    }
}
