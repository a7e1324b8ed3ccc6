package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.video.VideoPlayView;

/** Small checks on the numbers the media config hands out. */
public final class AdUtils {

    private AdUtils() {
    }

    /** Whether the bit of {@code type} is set in the config's {@code mask}. */
    public static boolean matchesType(int mask, int type) {
        return type >= 0 && type < 32 && (mask & (1 << type)) != 0;
    }

    /** Whether a tap on the ad's area (not on its button) counts: the media config says the area is clickable. */
    public static boolean canClick(AdInfo adInfo) {
        return adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().isClickable();
    }

    /** Whether a tap on the ad's video counts: its area is clickable and it has a video. */
    public static boolean canClickVideo(AdInfo adInfo) {
        return canClick(adInfo) && !TextUtils.isEmpty(adInfo.getVideoUrl());
    }

    /** A click on a widget of the ad's area is ignored where the area takes no clicks. */
    public static boolean shouldIgnoreClick(AdClickInfo clickInfo, AdInfo adInfo) {
        return clickInfo == null || !canClick(adInfo);
    }

    /** A click on the ad's video is ignored where the video takes no clicks. */
    public static boolean shouldIgnoreViewClick(View view, AdInfo adInfo) {
        return view instanceof VideoPlayView && !canClickVideo(adInfo);
    }
}
