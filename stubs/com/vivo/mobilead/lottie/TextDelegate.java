// Stand-in for the repackaged Lottie library (com.vivo.mobilead.lottie), which is not part of these sources: an
// animation is not rendered; the view shows as a plain image view and keeps the composition's timing and progress.
package com.vivo.mobilead.lottie;

public class TextDelegate {
    private final LottieAnimationView view;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimationView view) {
        this.view = view;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
