/*
 * Layout observer for an OnboardingImagePageView with the same inputs as ImagePageLayoutListener:
 * target dimensions, margins, ratio pair and maximum dimensions, all final. Because onGlobalLayout
 * may fire many times and is native, any progress between calls lives only in the four mutable
 * fields.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

public class ImagePageSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnboardingImagePageView pageView;
    public final int targetWidth;
    public final int targetHeight;
    public final int marginTop;
    public final int marginBottom;
    public final float widthRatio;
    public final float heightRatio;
    public final int maxWidth;
    public final int maxHeight;

    /**
     * Set to zero at construction; lastWidth and lastHeight start at zero by Java default, so an
     * unset last size reads as zero.
     */
    public int retryCount;
    public int pendingFrames;
    public int lastWidth;
    public int lastHeight;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(10);
    }

    public ImagePageSizeLayoutListener(OnboardingImagePageView pageView, int targetWidth, int targetHeight, int marginTop, int marginBottom, float widthRatio, float heightRatio, int maxWidth, int maxHeight) {
        this.pageView = pageView;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.retryCount = 0;
        this.pendingFrames = 0;
    }

    @Override
    public native void onGlobalLayout();
}
