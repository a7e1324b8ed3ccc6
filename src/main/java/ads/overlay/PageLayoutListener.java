/*
 * Layout observer for an OnboardingPageView holding final sizing inputs: target width and height,
 * top and bottom margins, width and height ratios and maximum width and height. onGlobalLayout is
 * native and can run on each layout pass, so the mutable counters and last size are what persists
 * between those calls.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.ViewTreeObserver;

public class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnboardingPageView pageView;
    public final int targetWidth;
    public final int targetHeight;
    public final int marginTop;
    public final int marginBottom;
    public final float widthRatio;
    public final float heightRatio;
    public final int maxWidth;
    public final int maxHeight;

    /**
     * The constructor zeroes both counters; lastWidth and lastHeight are left at Java's default of
     * zero until native code writes them.
     */
    public int retryCount;
    public int pendingFrames;
    public int lastWidth;
    public int lastHeight;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(298);
    }

    /**
     * 构造函数
     */
    public PageLayoutListener(OnboardingPageView pageView, int targetWidth, int targetHeight, int marginTop, int marginBottom, float widthRatio, float heightRatio, int maxWidth, int maxHeight) {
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
