package com.vivo.mobilead.unified.base.view.material;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A panel that brings the ad's material in with an animation, or at once when animation is off. */
public abstract class AnimatedPanel extends FrameLayout {
    protected Animator.AnimatorListener mListener;
    protected boolean animationEnabled = true;

    public AnimatedPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimation();

    public abstract void cancelAnimation();

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        mListener = listener;
    }

    public void setAnimationEnable(boolean enabled) {
        animationEnabled = enabled;
    }

    /** Puts the material into the panel, filling it. */
    public void attachContent(View content) {
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
