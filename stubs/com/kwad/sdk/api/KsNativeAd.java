package com.kwad.sdk.api;

import java.util.List;

/** Stand-in for a Kuaishou native ad: the SDK stand-in returns no fill, so none is ever made. */
public interface KsNativeAd {
    int getMaterialType();

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();
}
