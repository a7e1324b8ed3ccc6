package com.bytedance.sdk.openadsdk;

/** Stand-in for a CSJ native ad: the SDK stand-in returns no fill, so none is ever made. */
public interface TTNativeAd {
    int getImageMode();
}
