package com.vivo.ad.view.anim;

import android.animation.ValueAnimator;

/** Hands animation updates on until it is cancelled. */
public class CancelableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ValueAnimator.AnimatorUpdateListener listener;
    private boolean cancelled;

    public CancelableUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!cancelled && listener != null) {
            listener.onAnimationUpdate(animation);
        }
    }
}
