package com.vivo.ad.view;

import android.view.View;

/** The action view of a native ad drawn by a Lottie animation. */
public class LottieActionView implements IActionView {
    private final LottieAnimView animView;

    public LottieActionView(LottieAnimView animView) {
        this.animView = animView;
    }

    @Override
    public View getView() {
        return animView;
    }
}
