// Stand-in for the repackaged Lottie library (com.vivo.mobilead.lottie), which is not part of these sources: an
// animation is not rendered; the view shows as a plain image view and keeps the composition's timing and progress.
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private LottieComposition composition;
    private FontAssetDelegate fontAssetDelegate;
    private TextDelegate textDelegate;
    private String animationName;
    private float progress;
    private boolean playing;
    private boolean loop;

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    public void setAnimation(String assetName) {
        this.animationName = assetName;
    }

    public void setFontAssetDelegate(FontAssetDelegate delegate) {
        this.fontAssetDelegate = delegate;
    }

    public void setTextDelegate(TextDelegate delegate) {
        this.textDelegate = delegate;
    }

    public long getDuration() {
        return composition == null ? 0 : composition.getDuration();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public float getProgress() {
        return progress;
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void playAnimation() {
        progress = 0f;
        playing = true;
    }

    public void resumeAnimation() {
        playing = true;
    }

    public void pauseAnimation() {
        playing = false;
    }

    public void cancelAnimation() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }

    /** Pauses for progress that is driven from outside. */
    public void c() {
        pauseAnimation();
    }

    /** Resumes after progress was driven from outside. */
    public void f() {
        resumeAnimation();
    }
}
