package com.vivo.mobilead.unified.base.view.material;

import android.animation.ValueAnimator;
import android.content.Context;

/** Fades the material in. */
public class FadePanel extends AnimatedPanel {
    private ValueAnimator animator;

    public FadePanel(Context context, float scale) {
        super(context, null, 0);
    }

    @Override
    public void startAnimation() {
        if (!animationEnabled) {
            setAlpha(1f);
            return;
        }
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(getAlpha() >= 1f ? 0f : getAlpha(), 1f);
        animator.addUpdateListener(animation -> setAlpha((Float) animation.getAnimatedValue()));
        if (mListener != null) {
            animator.addListener(mListener);
        }
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
