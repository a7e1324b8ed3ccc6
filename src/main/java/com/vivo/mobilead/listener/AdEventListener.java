package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdLoadParams;

/** Where an ad loader hands its load results and the show, click and close of its ads. */
public interface AdEventListener {
    void onItemLoaded(AdLoadParams params);

    default void onEvent(AdLoadParams params) {
    }

    default void onAdEvent(AdLoadParams params) {
    }

    default void onAdResult(AdLoadParams params) {
    }

    default void onError(AdLoadParams params) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }
}
