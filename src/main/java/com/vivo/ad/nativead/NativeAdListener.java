package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.vnative.VNativeAd;

import java.util.List;

/** The media's listener of a native-ad load with several sources: the loaded native ads, or why none came. */
public interface NativeAdListener {
    void onADLoaded(List<VNativeAd> ads);

    void onNoAD(AdError error);
}
