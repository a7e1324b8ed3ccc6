package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 自渲染原生广告的展示、点击、关闭回调
 */
public interface NativeAdListener {
    void onAdShow(VNativeAd ad);

    void onAdClick(VNativeAd ad);

    void onAdClose(VNativeAd ad);

    void onAdFailed(VivoAdError error);
}
