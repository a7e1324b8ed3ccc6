// Stand-in for the repackaged Lottie library (com.vivo.mobilead.lottie), which is not part of these sources: an
// animation is not rendered; the view shows as a plain image view and keeps the composition's timing and progress.
package com.vivo.mobilead.lottie;

public class LottieComposition {
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    public LottieComposition(float startFrame, float endFrame, float frameRate) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    /** Duration in milliseconds. */
    public long getDuration() {
        return frameRate <= 0 ? 0 : (long) ((endFrame - startFrame) / frameRate * 1000);
    }
}
