/*
 * Click handler keeping one OnboardingPageView in a final field; the effect of a click is
 * implemented in the native onClick.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class PageNextClickListener implements View.OnClickListener {
    public final OnboardingPageView pageView;

    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(845);
    }

    /**
     * 构造函数
     */
    public PageNextClickListener(OnboardingPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public native void onClick(View v);
}
