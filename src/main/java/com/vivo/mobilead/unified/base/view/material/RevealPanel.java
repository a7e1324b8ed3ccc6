/*
 * Reveals its content as a horizontal band that opens outward from the vertical center, with an
 * edge drawable drawn along the band's top and bottom. progress, from 0 to 1, drives draw().
 * startAnimation runs a 200 ms ValueAnimator from the current progress to 1 and passes each value
 * to setProgress, which redraws. The listener passed to setAnimatorListener is kept in mListener
 * and attached to each animator started later, while setAnimationEnable(false) jumps straight to a
 * full reveal.
 */
package com.vivo.mobilead.unified.base.view.material;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.sf.qmmfw.vivo.R;
import androidx.annotation.FloatRange;
import com.vivo.mobilead.util.ResourceUtils;

import app.codec2.ByteStringDecryptor;

public class RevealPanel extends AnimatedPanel {

    private final Drawable edgeDrawable;
    private final Drawable bodyDrawable;
    private final Rect clipRect = new Rect();
    private float progress = 0f;
    private ValueAnimator animator;

    public RevealPanel(Context context) {
        this(context, null);
    }

    public RevealPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = ResourceUtils.loadDrawable(context, ByteStringDecryptor.decode(new byte[]{}, 2));
        bodyDrawable = getResources().getDrawable(R.drawable.g7m);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawBody(Canvas canvas) {
        // The body background is inset by 5% of the width on each side; at 300 px wide it spans 15
        // to 285.
        int offset = (int) (getWidth() * 0.05);

        bodyDrawable.setBounds(offset, 0, getWidth() - offset, getHeight());
        bodyDrawable.draw(canvas);
    }

    @Override
    public void cancelAnimation() {
        // cancel() runs while mListener is still attached, so the listener gets the cancel and end
        // callbacks. The listener is then detached, and progress stays where it stopped, so a
        // later startAnimation resumes from there.
        if (animator != null) {
            animator.cancel();
            animator.removeListener(mListener);
            animator = null;
        }
    }

    @Override
    public void startAnimation() {
        // A running animation is left alone, and once progress reaches 1 no new animator is
        // started.
        if (animator != null && animator.isStarted()) {
            return;
        }
        if (progress < 1) {
            animator = ValueAnimator.ofFloat(progress, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(mListener);
            Path path = new Path();
            // A cubic from (0,0) to (1,1) with control points (0,0) and (0.5,0.78) sets the
            // easing.
            path.cubicTo(0, 0, 0.5f, 0.78f, 1, 1);
            animator.setInterpolator(new PathInterpolator(path));
            animator.setDuration(200);
            animator.start();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        mListener = listener;
        if (animator != null) {
            animator.addListener(listener);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int mid = height >> 1;

        // The band is centered on mid and starts 2 x edgeHeight tall, where edgeHeight is 6% of
        // the width. For 300 x 400 px: mid is 200 and edgeHeight is 18, so progress 0 clips to
        // 182..218, 0.5 to 91..309 and 1 to 0..400.
        int edgeHeight = (int) (width * 0.06f);
        clipRect.top = (int) ((mid - edgeHeight) * (1 - progress));
        clipRect.bottom = (int) (mid + edgeHeight + (mid - edgeHeight) * progress);
        clipRect.left = 0;
        clipRect.right = width;
        canvas.clipRect(clipRect);
        drawBody(canvas);
        super.draw(canvas);

        // The edges are drawn after the content so they lie on top of it, just inside the band's
        // top and bottom.
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + edgeHeight);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - edgeHeight, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAnimationEnable(boolean useAnim) {
        super.setAnimationEnable(useAnim);
        if (!useAnim) {
            // 没有动画，直接显示出来
            setProgress(1f);
        }
    }

    public void setProgress(@FloatRange(from = 0, to = 1f) float p) {
        // The value is not clamped here; callers keep to the annotated range.
        progress = p;
        invalidate();
    }
}
