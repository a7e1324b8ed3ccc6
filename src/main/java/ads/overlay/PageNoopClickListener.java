/*
 * Click handler that ignores its page argument and stores no state, so its native onClick has no
 * fields of its own.
 */
package ads.overlay;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class PageNoopClickListener implements View.OnClickListener {
    // 注册本类的 native 方法
    static {
        dXEk7eyMH.classes2Init0(500);
    }

    public PageNoopClickListener(OnboardingPageView pageView) {}

    @Override
    public native void onClick(View v);
}
