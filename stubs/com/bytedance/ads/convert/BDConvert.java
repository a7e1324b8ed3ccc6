package com.bytedance.ads.convert;

/**
 * Stand-in for the ad-conversion SDK's entry class (an outside SDK, not part of this project):
 * the time its init ran, 0 until an app sets it.
 */
public final class BDConvert {

    public static long initTime = 0;

    private BDConvert() {
    }
}
