package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

/** What a self-rendered native ad must show besides the media's own views, as its material and config say. */
public final class AdStyleUtils {

    private AdStyleUtils() {
    }

    /** An app ad must show the app's compliance elements and privacy agreement. */
    public static boolean needComplianceViews(AdInfo adInfo) {
        return adInfo != null && adInfo.isInteractive() && adInfo.getEndCardInfo() != null;
    }

    /** The config asks for the SDK's own download button. */
    public static boolean needAdButton(AdInfo adInfo) {
        AdConfig config = adInfo == null ? null : adInfo.getMediaInfo();
        return config != null && config.getButtonStyleFlag() == 1;
    }

    /** How many of the media's buttons may click: the config's count, or all when it sets none. */
    public static int getClickableButtonCount(Context context, AdInfo adInfo) {
        AdConfig config = adInfo == null ? null : adInfo.getMediaInfo();
        return config == null || config.getMaxCount() <= 0 ? Integer.MAX_VALUE : config.getMaxCount();
    }
}
