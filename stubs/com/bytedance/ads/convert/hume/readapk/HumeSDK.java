package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

/**
 * Plain stand-in for the ad-conversion SDK's channel reader (an outside ad SDK, not part of this project), which
 * reads the channel that its own packaging tool writes into an APK. This app's APK carries none, so it finds none.
 */
public final class HumeSDK {

    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
