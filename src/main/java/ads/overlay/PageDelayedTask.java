/*
 * Runnable that keeps one OnboardingPageView in pageView; its work runs in the native run whenever
 * a caller posts or invokes it.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;

public class PageDelayedTask implements Runnable {
    public final OnboardingPageView pageView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(1049);
    }

    /**
     * 构造函数
     */
    public PageDelayedTask(OnboardingPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public native void run();
}
