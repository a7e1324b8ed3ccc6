package com.vivo.mobilead.unified.vnative;

import java.util.List;

/**
 * 自渲染原生广告的加载回调
 */
public interface ProVivoNativeAdListener {
    void onAdLoadSuccess(List<VNativeAd> ads);
}
